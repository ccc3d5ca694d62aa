/*
 * ValueEntry holding one long timestamp fixed at construction.
 */
package unnamed;

public final class TimestampValue extends ValueEntry {

    public final long timestamp;

    public TimestampValue(long timestamp) {
        this.timestamp = timestamp;
    }
}
