/*
 * Holds EmptyLayout.DEFAULT as the shared default mode constant.
 */
package unnamed;

public abstract class Defaults3 {
    public static final EmptyLayout DEFAULT_MODE = EmptyLayout.DEFAULT;
}
