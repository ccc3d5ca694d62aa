/*
 * Returns the shared serializer instance held by SerializersHolder.
 */
package unnamed;

public final class SerializerHolder {
    public final m41 serializer() {
        return SerializersHolder.instance;
    }
}
