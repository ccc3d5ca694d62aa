/*
 * Lets an implementing object hand a CoordinatorLayout Behavior to its caller.
 */
package unnamed;

import androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior;

public interface BehaviorHolder {
    Behavior getBehavior();
}
