/*
 * An Error that passes its message and cause straight to the superclass.
 */
package unnamed;

public final class WrappedError extends Error {
    public WrappedError(final String s, final Throwable t) {
        super(s, t);
    }
}
