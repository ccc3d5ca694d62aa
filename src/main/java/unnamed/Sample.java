/*
 * Mutable holder of a timestamp and six matrix values; the array field is final, so the same array
 * stays with the instance.
 */
package unnamed;

public final class Sample {
    public long lastTimestamp;
    public final float[] matrixValues = new float[6];
}
