/*
 * Delegate that passes a size to its base class; DEFAULT uses 21.
 */
package unnamed;

public final class SizedDelegate extends AbstractDelegate {
    public static final SizedDelegate DEFAULT = new SizedDelegate(21);

    public SizedDelegate(int size) {
        super(size);
    }
}
