/*
 * Immutable wrapper that holds one Throwable so it can be passed around as an ordinary value.
 */
package unnamed;

public final class ThrowableHolder {
    public final Throwable thrown;

    public ThrowableHolder(Throwable exception) {
        thrown = exception;
    }
}
