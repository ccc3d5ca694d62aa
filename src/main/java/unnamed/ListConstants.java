/*
 * Holds an integer constant that the static initializer sets to zero.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ListConstants {
    public static final int VALUE;

    static {
        VALUE = 0;
        new CopyOnWriteArrayList<>();
    }
}
