/*
 * Holds one pending smooth scroll and applies it to a RecyclerView. A pending target position is
 * applied first as a jump; otherwise a changed request starts a scroll on the view flinger.
 * consecutiveUpdates counts back-to-back changed runs and logs an error after more than ten.
 */
package unnamed;

import android.util.Log;
import android.view.animation.BaseInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public final class SmoothScrollAction {
    public int dx;
    public int dy;
    public int duration;
    public int targetPosition;
    public BaseInterpolator interpolator;
    public boolean changed;

    public int consecutiveUpdates;

    public final void runSmoothScroll(RecyclerView recyclerView) {
        if (targetPosition >= 0) {
            int position = targetPosition;
            // The target is reset to -1 so the jump runs once; clearing changed also drops any
            // scroll set in the same pass.
            targetPosition = -1;
            recyclerView.jumpToPositionForSmoothScroller(position);
            changed = false;
            return;
        }
        if (changed) {
            BaseInterpolator interpolator = this.interpolator;
            // An interpolator needs a duration of at least 1; with no interpolator, a duration
            // below 1 fails further down instead.
            if (interpolator != null && duration < 1) {
                Errors.fail("If you provide an interpolator, you must set a positive duration");
                return;
            }
            if (duration >= 1) {
                recyclerView.mViewFlinger.smoothScrollBy(dx, dy, duration, interpolator);
                consecutiveUpdates++;
                // The eleventh changed run in a row logs the error; the count resets only on a run
                // where changed is false.
                if (consecutiveUpdates > 10) {
                    Log.e("RecyclerView", "Smooth Scroll action is being updated too frequently. Make sure you are not changing it unless necessary");
                }
                changed = false;
                return;
            }
            Errors.fail("Scroll duration must be a positive number");
            return;
        }
        consecutiveUpdates = 0;
    }
}
