/*
 * Provides one shared long array of length zero, created when the class is initialized.
 */
package unnamed;

public abstract class EmptyLongArray {
    public static final long[] EMPTY_LONG_ARRAY;

    static {
        new LongHashSet(0);
        EMPTY_LONG_ARRAY = new long[0];
    }
}
