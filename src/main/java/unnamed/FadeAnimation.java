/*
 * Maps a timestamp to progress in two phases: before repeatStartTime progress rises from 0 to 0.5,
 * and after it progress follows an eased curve.
 */
package unnamed;

public final class FadeAnimation {
    public int durationFrames;
    public long startTime;
    public long duration;
    public float startValue;
    public float endValue;
    public float easingFactor;
    public int repeatCount;
    public long repeatStartTime;
    public int totalDuration;

    public final float getProgress(long time) {
        long start = this.startTime;
        if (time < start) {
            return 0.0F;
        } else {
            long repeatStart = this.repeatStartTime;
            float progress;
            if (repeatStart >= 0L && time >= repeatStart) {
                // With totalDuration 100 and easingFactor 0.5, a time 50 units past
                // repeatStartTime gives 0.5 * 0.5 + 0.5 = 0.75. A negative repeatStartTime
                // disables this phase.
                progress = AutoScroller.clamp((float)(time - repeatStart) / (float)this.totalDuration, 0.0F, 1.0F);
                float easing = this.easingFactor;
                return progress * easing + (1.0F - easing);
            } else {
                progress = AutoScroller.clamp((float)(time - start) / (float)this.durationFrames, 0.0F, 1.0F);
                // The first phase is capped at half; for example 30 of 60 frames gives 0.25.
                return 0.5F * progress;
            }
        }
    }
}
