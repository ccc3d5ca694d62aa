/*
 * Mutable holder for a single long millis value, starting at 0.
 */
package unnamed;

public final class Timestamp {
    public long millis;
    public Timestamp() {
    }
}
