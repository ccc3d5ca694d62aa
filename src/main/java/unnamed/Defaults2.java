/*
 * Holds one shared EmptyHolder instance, created when the class initializes.
 */
package unnamed;

public abstract class Defaults2 {
    public static final EmptyHolder EMPTY;

    static {
        EMPTY = new EmptyHolder();
    }
}
