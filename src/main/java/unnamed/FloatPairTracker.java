/*
 * Splits one packed 64-bit value into two floats and adds each to its own per-axis tracker under
 * the same timestamp.
 */
package unnamed;

public final class FloatPairTracker {
    public long lastTime;
    public final AxisVelocityTracker xSeries;
    public final AxisVelocityTracker ySeries;

    public FloatPairTracker() {
        TrackerStrategy strategy = TrackerStrategy.Lsq2;
        xSeries = new AxisVelocityTracker();
        ySeries = new AxisVelocityTracker();
    }

    /**
     * The high 32 bits are the x float and the low 32 bits the y float. For example, packed
     * 0x3F800000_40000000 adds x=1.0f and y=2.0f.
     */
    public final void updateFromPacked(long time, long packed) {
        int bits = (int) (packed >> 32);
        xSeries.addSample(time, Float.intBitsToFloat(bits));
        int yBits = (int) (packed & 4294967295L);
        ySeries.addSample(time, Float.intBitsToFloat(yBits));
    }
}
