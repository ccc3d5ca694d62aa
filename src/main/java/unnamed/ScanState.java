/*
 * Plain mutable holder for a size and three boolean status flags.
 */
package unnamed;

public final class ScanState {

    public int size;

    public boolean dirty;

    public boolean ready;

    public boolean closed;
}
