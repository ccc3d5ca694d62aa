/*
 * One AnimatorListenerAdapter whose behaviour depends on an integer mode fixed at construction,
 * with a target object cast to a different type per mode. Mode 0 resets an ActionBarOverlayLayout
 * on cancel or end, 1 applies checkbox tints to a TintableView on start and end, 2 restarts a
 * RippleAnimator after it ends, 3 redraws a FocusRingDrawable on cancel, 4 notifies an
 * AnimationEndTarget once and detaches, and 5 forwards start, end and cancel to an
 * AnimationPhaseCallback. Any callback a mode does not handle falls back to the adapter's default.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.focus.FocusRingDrawable;

import java.util.ArrayList;

public final class ViewAnimatorListener2 extends AnimatorListenerAdapter {
   /**
    * Selects the branch in each callback; the target must have the type that branch casts to, or a
    * ClassCastException follows.
    */
   public final int mode;
    public final Object target;

    /**
     * Fixes mode 5, so the callback gets every start, end and cancel.
     */
    public ViewAnimatorListener2(AnimationPhaseCallback callback, View view) {
      this.mode = 5;
        this.target = callback;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) obj;
                actionBarOverlayLayout.w = null;
                actionBarOverlayLayout.j = false;
                return;
            case 3:
                super.onAnimationCancel(animator);
                // Runs the adapter's default first, then sets the drawable's state and asks it to
                // redraw.
                FocusRingDrawable materialFocusRingDrawable = (FocusRingDrawable) obj;
                materialFocusRingDrawable.k = 1.0f;
                materialFocusRingDrawable.invalidateSelf();
                return;
            case 5:
                ((AnimationPhaseCallback) obj).onCancel();
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        int i = this.mode;
        Object obj = this.target;
        int i2 = 0;
        switch (i) {
            case 0:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) obj;
                actionBarOverlayLayout.w = null;
                actionBarOverlayLayout.j = false;
                return;
            case 1:
                TintableView tintableView = (TintableView) obj;
                // Iterates a copy of tintItems so a change to the list during setTintList does not
                // disturb the loop; each item with a non-null color list applies it, so the last
                // such item wins.
                ArrayList arrayList = new ArrayList(tintableView.tintItems);
                int size = arrayList.size();
                while (i2 < size) {
                    ColorStateList colorStateList = ((TintItem) arrayList.get(i2)).checkBox.o;
                    if (colorStateList != null) {
                        tintableView.setTintList(colorStateList);
                    }
                    i2++;
                }
                return;
            case 2:
                RippleAnimator rippleAnimator = (RippleAnimator) obj;
                rippleAnimator.prepareAnimation();
                // Calls prepareAnimation before starting the animator again, so each end begins
                // another run.
                rippleAnimator.animator.start();
                return;
            case 4:
                ((AnimationEndTarget) obj).onComplete();
                // Removing this listener after the first end keeps onComplete from firing on later
                // runs of the same animator.
                animator.removeListener(this);
                return;
            case 5:
                ((AnimationPhaseCallback) obj).onEnd();
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 1:
                TintableView tintableView = (TintableView) obj;
                ArrayList arrayList = new ArrayList(tintableView.tintItems);
                int size = arrayList.size();
                for (int i2 = 0; i2 < size; i2++) {
                    MaterialCheckBox materialCheckBox = ((TintItem) arrayList.get(i2)).checkBox;
                    ColorStateList colorStateList = materialCheckBox.o;
                    if (colorStateList != null) {
                        // Resolves each color list for the checkbox's state set, falling back to
                        // the list's default color when no state matches.
                        tintableView.setTint(colorStateList.getColorForState(materialCheckBox.s, colorStateList.getDefaultColor()));
                    }
                }
                return;
            case 5:
                ((AnimationPhaseCallback) obj).onStart();
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    /**
     * General form pairing any mode with its matching target; modes outside 0 to 5 leave every
     * callback to the adapter default.
     */
    public ViewAnimatorListener2(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
