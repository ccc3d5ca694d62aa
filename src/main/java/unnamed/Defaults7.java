/*
 * Exposes DefaultKind.DEFAULT as a shared constant on an abstract class.
 */
package unnamed;

public abstract class Defaults7 {
    public static final DefaultKind DEFAULT_VALUE = DefaultKind.DEFAULT;
}
