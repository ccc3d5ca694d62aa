/*
 * Immutable StateEvent that pairs a long value with a boolean flag.
 */
package unnamed;

public final class TimedFlag extends StateEvent {
    public final long value;
    public final boolean flag;

    public TimedFlag(long value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
