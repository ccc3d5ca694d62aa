/*
 * Animator listener holding a ViewBounds; it overrides no callbacks, so each one keeps
 * AnimatorListenerAdapter's empty behavior.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;

public final class BoundsAnimatorListener extends AnimatorListenerAdapter {
    private final ViewBounds mViewBounds;

    public BoundsAnimatorListener(ViewBounds viewBounds) {
        this.mViewBounds = viewBounds;
    }
}
