/*
 * Animator listener that sets its public canceled flag when the animation is canceled, and keeps
 * the reverse flag and ModeSpec given at construction as final fields.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorStateListener extends AnimatorListenerAdapter {
   public boolean canceled;
   public final boolean reverse;
   public final ModeSpec listener;

   public AnimatorStateListener(AnimationHost host, boolean reverse, ModeSpec listener) {
      this.reverse = reverse;
      this.listener = listener;
   }

   @Override
   public final void onAnimationCancel(Animator animator) {
      // Set only here and never cleared, so it stays true for the rest of this listener's life.
      this.canceled = true;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      throw null;
   }

   @Override
   public final void onAnimationStart(Animator animator) {
      throw null;
   }
}
