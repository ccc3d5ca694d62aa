/*
 * Interface for any source that supplies a single float value on request.
 */
package unnamed;

public interface FloatValueProvider {
    float value();
}
