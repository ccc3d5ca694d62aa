/*
 * Mutable holder pairing a timestamp with an array of float values.
 */
package unnamed;

public final class TimedSamples {
   public long timestamp;
   public float[] values;
}
