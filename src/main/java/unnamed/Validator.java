/*
 * Contract for checking a value within a serializer context and returning a result.
 */
package unnamed;

public interface Validator {
    Object validate(SerializerContext serializerContext, Object value);
}
