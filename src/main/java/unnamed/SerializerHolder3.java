/*
 * Returns the shared SerializerImpl instance as a KSerializer.
 */
package unnamed;

public final class SerializerHolder3 {
    public final KSerializer serializer() {
        return SerializerImpl.INSTANCE;
    }
}
