/*
 * Immutable TimestampedValue carrying only a single long timestamp.
 */
package unnamed;

public final class TimestampValue2 implements TimestampedValue {
    public final long timestamp;

    public TimestampValue2(long timestamp) {
        this.timestamp = timestamp;
    }
}
