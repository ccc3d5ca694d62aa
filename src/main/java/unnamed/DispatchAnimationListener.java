/*
 * Resets a view and reports one half of a change animation as finished once its
 * ViewPropertyAnimator ends. The constructor captures the item animator, the holder pair, the view
 * and a kind selector. onAnimationEnd detaches itself and restores alpha 1 and zero translation so
 * the view is left in its resting state. It then tells the ItemAnimator which holder finished,
 * drops that holder from runningAnimations and asks it to finish if nothing else is running.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class DispatchAnimationListener extends AnimatorListenerAdapter {

    public final ViewHolderInfo holderInfo;
    public final View view;
    public final ItemAnimator itemAnimator;
    public final ViewPropertyAnimator animation;
    // 0 finishes the old holder, any other value the new one.
    public final int kind;

    public DispatchAnimationListener(ItemAnimator itemAnimator, ViewHolderInfo viewHolderInfo, ViewPropertyAnimator viewPropertyAnimator, View view, int i) {
        this.kind = i;
        this.itemAnimator = itemAnimator;
        this.holderInfo = viewHolderInfo;
        this.animation = viewPropertyAnimator;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                // Detaching first stops this listener from firing again if the same
                // ViewPropertyAnimator is reused for a later animation on the view.
                this.animation.setListener(null);
                this.view.setAlpha(1.0f);
                this.view.setTranslationX(0.0f);
                this.view.setTranslationY(0.0f);
                this.itemAnimator.dispatchAnimationFinished(this.holderInfo.oldHolder);
                // The holder is removed after its finish is dispatched and before
                // dispatchFinishedWhenDone runs, so that call sees an updated runningAnimations.
                this.itemAnimator.runningAnimations.remove(this.holderInfo.oldHolder);
                this.itemAnimator.dispatchFinishedWhenDone();
                return;
            default:
                this.animation.setListener(null);
                this.view.setAlpha(1.0f);
                this.view.setTranslationX(0.0f);
                this.view.setTranslationY(0.0f);
                this.itemAnimator.dispatchAnimationFinished(this.holderInfo.newHolder);
                this.itemAnimator.runningAnimations.remove(this.holderInfo.newHolder);
                this.itemAnimator.dispatchFinishedWhenDone();
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Nothing to do when the animation starts.
    }
}
