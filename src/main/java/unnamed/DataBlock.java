/*
 * Holds one captured chunk of raw bytes with its timestamp and duration.
 */
package unnamed;

public final class DataBlock {
    public long timestamp;
    public long duration;
    public byte[] data;
}
