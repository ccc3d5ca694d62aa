/*
 * Copies each animator duration-scale change into the scale field of the ThreadScope held in the
 * target's second value.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener {
   public final ModeSpec target;

   public DurationScaleListener(ModeSpec target) {
      this.target = target;
   }

   /**
    * The cast throws ClassCastException if target.second holds any other type.
    */
   @Override
   public final void onChanged(float scale) {
      ((ThreadScope)this.target.second).scale = scale;
   }
}
