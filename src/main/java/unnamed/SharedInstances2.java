/*
 * Creates, at class load, one shared ElementCache over ElementTransform(7) and one shared
 * SoftLimiter.
 */
package unnamed;

public abstract class SharedInstances2 {
    public static final ElementCache cache;
    public static final SoftLimiter pool;

    static {
        ElementTransform transform = new ElementTransform(7);
        cache = new ElementCache(transform);
        pool = new SoftLimiter();
    }
}
