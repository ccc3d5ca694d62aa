/*
 * Computes a fling sample from velocity and decayRate, using the log of 0.35 times the value's
 * magnitude over their product. FlingConstants.decelerationRate shapes both the distance and the
 * duration.
 */
package unnamed;

public final class Position2f {
   public float velocity;
   public float decayRate;

   public FlingSample createSample(float value) {
      double logDecay = this.computeLogDecay(value);
      double deceleration = FlingConstants.decelerationRate;
      double decelerationMinusOne = deceleration - (double)1.0F;
      double scale = (double)(this.velocity * this.decayRate);
      // Distance is exp(rate / (rate - 1) * logDecay) times velocity*decayRate; duration is
      // exp(logDecay / (rate - 1)) seconds, converted to milliseconds.
      float distance = (float)(Math.exp(deceleration / decelerationMinusOne * logDecay) * scale);
      long duration = (long)(Math.exp(logDecay / decelerationMinusOne) * (double)1000);
      return new FlingSample(value, distance, duration);
   }

   public double computeLogDecay(float value) {
      float[] easeTable = BezierEasing.easeTable;
      float decayRate = this.decayRate;
      float velocity = this.velocity;
      // A zero value or a zero velocity*decayRate product makes the log infinite or NaN.
      return Math.log((double)(0.35F * Math.abs(value)) / (double)(velocity * decayRate));
   }
}
