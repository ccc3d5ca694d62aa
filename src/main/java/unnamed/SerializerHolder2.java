/*
 * Returns the single ModelSerializer.INSTANCE whenever a serializer is requested.
 */
package unnamed;

public final class SerializerHolder2 {
    public final KSerializer serializer() {
        return ModelSerializer.INSTANCE;
    }
}
