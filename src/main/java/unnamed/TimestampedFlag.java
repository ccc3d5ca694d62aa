/*
 * Immutable event carrying a timestamp and an enabled flag.
 */
package unnamed;

public final class TimestampedFlag
    extends EventBase
{
    public final long timestamp;
    public final boolean enabled;

    public TimestampedFlag(final long timestamp, final boolean enabled) {
        this.timestamp = timestamp;
        this.enabled = enabled;
    }
}
