/*
 * Turns the end of a show/hide animator into a state change on an AnimatorTask when kind is 0.
 * Android calls onAnimationCancel before onAnimationEnd. The cancel callback sets a flag, so the
 * end callback that follows a cancel only clears that flag. An uncancelled end reads the
 * animator's final value to decide the task's next state.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorCallback extends AnimatorListenerAdapter {
    /**
     * Chooses the behaviour in every callback: 0 comes from the AnimatorTask constructor, 1 from
     * the three-argument one.
     */
    public final int kind;
    public final Object target;
    /**
     * For kind 0 it marks that the next end callback follows a cancel. For kind 1 it holds the
     * value passed to the constructor.
     */
    public boolean cancelled;

    public AnimatorCallback(AnimatorTask animatorTask) {
        this.kind = 0;
        this.target = animatorTask;
        this.cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (this.kind) {
            case 0:
                this.cancelled = true;
                return;
            default:
                super.onAnimationCancel(animation);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        int i = this.kind;
        switch (i) {
            case 0:
                AnimatorTask animatorTask = (AnimatorTask) this.target;
                if (this.cancelled) {
                    this.cancelled = false;
                    return;
                } else if (((Float) animatorTask.showHideAnimator.getAnimatedValue()).floatValue() == 0.0f) {
                    animatorTask.animationState = 0;
                    animatorTask.setState(0);
                    return;
                } else {
                    animatorTask.animationState = 2;
                    animatorTask.recyclerView.invalidate();
                    return;
                }
            default:
                throw null;
        }
    }

    public AnimatorCallback(AnimatorHost animatorHost, boolean cancelled, AnimationTarget animationTarget) {
        this.kind = 1;
        this.cancelled = cancelled;
        this.target = animationTarget;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (this.kind) {
            case 1:
                throw null;
            default:
                super.onAnimationStart(animation);
                return;
        }
    }
}
