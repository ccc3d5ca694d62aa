/*
 * Holds a default mode of 0 and a four-int test over two pairs (a, b) and (a2, b2).
 */
package unnamed;

public abstract class IntUtils {
    public static final int defaultMode;

    static {
        defaultMode = 0;
        new EntryData("");
    }

    public static final boolean compareOrder(int a, int b, int a2, int b2) {
        // True when a < b2 and a2 < b, as with (1,5,3,8); otherwise true only when a equals a2 and
        // either pair is equal, as with (2,2,2,7).
        if (a < b2 & a2 < b) {
            return true;
        }
        return (a == b || a2 == b2) & (a == a2);
    }
}
