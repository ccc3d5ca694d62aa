/*
 * Wraps a TimestampValue2 so it can be passed where a TimestampedValue is expected.
 */
package unnamed;

public final class ContextHolder implements TimestampedValue {
    public final TimestampValue2 delegate;

    public ContextHolder(TimestampValue2 timestampValue2) {
        this.delegate = timestampValue2;
    }
}
