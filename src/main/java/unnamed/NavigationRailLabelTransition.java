/*
 * Transition that fades a label in when it changes from gone to visible. Both capture steps store
 * the view's visibility under the same key, and createAnimator compares the two stored values.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

public final class NavigationRailLabelTransition extends CompletionHandler {
    @Override
    public final void captureEndValues(TransitionValues transitionValues) {
        transitionValues.values.put("NavigationRailLabelVisibility", Integer.valueOf(transitionValues.view.getVisibility()));
    }

    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        transitionValues.values.put("NavigationRailLabelVisibility", Integer.valueOf(transitionValues.view.getVisibility()));
    }

    @Override
    public final Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // Missing start or end values, or a missing visibility entry, yield null, which means no
        // animation.
        if(startValues != null && endValues != null) {
            HashMap startMap = startValues.values;
            HashMap endMap = endValues.values;
            if(startMap.get("NavigationRailLabelVisibility") != null && endMap.get("NavigationRailLabelVisibility") != null) {
                // 8 is View.GONE and 0 is View.VISIBLE. Only that exact change animates, so
                // visible-to-gone or invisible-to-visible returns null.
                if(((int)(((Integer)startMap.get("NavigationRailLabelVisibility")))) != 8 || ((int)(((Integer)endMap.get("NavigationRailLabelVisibility")))) != 0) {
                    return null;
                }
                View view = endValues.view;
                // Runs from 0 to 1, and each update goes to a FadeUpdateListener bound to the end
                // view.
                ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                animator.addUpdateListener(new FadeUpdateListener(view, 2));
                return animator;
            }
        }
        return null;
    }
}
