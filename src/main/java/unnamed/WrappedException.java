/*
 * A BaseException that passes its message and cause straight to the superclass.
 */
package unnamed;

public final class WrappedException extends BaseException {
    public WrappedException(final String s, final Throwable t) {
        super(s, t);
    }
}
