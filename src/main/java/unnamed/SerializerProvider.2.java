/*
 * Supplies the shared ModelSerializer instance as its serializer.
 */
package unnamed;

public final class SerializerProvider {
    public final Serializer serializer() {
        return ModelSerializer.INSTANCE;
    }
}
