/*
 * Returns the shared SerializerObject.INSTANCE, typed as m41, on each call.
 */
package unnamed;

public final class SerializerProvider {
    public final m41 serializer() {
        return SerializerObject.INSTANCE;
    }
}
