/*
 * Listener for a holder's view animation. On cancel, it zeroes the translation on each axis whose
 * offset was nonzero. On end, it detaches from the animator, reports the holder finished, removes
 * the holder from the owner's moveAnimations and lets the owner report overall completion.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ItemRemoveAnimatorListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animator;
    public final ItemAnimator owner;
    public final ItemViewHolder holder;
    /**
     * A nonzero resetX or resetY marks an axis whose translation a cancel resets to 0.
     */
    public final int resetX;
    public final int resetY;
    public final View view;

    public ItemRemoveAnimatorListener(ItemAnimator itemAnimatorImpl, ItemViewHolder viewHolder, int n, View view, int n2, ViewPropertyAnimator viewPropertyAnimator) {
        this.owner = itemAnimatorImpl;
        this.holder = viewHolder;
        this.resetX = n;
        this.view = view;
        this.resetY = n2;
        this.animator = viewPropertyAnimator;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        if (this.resetX != 0) {
            this.view.setTranslationX(0.0F);
        }
        if (this.resetY != 0) {
            this.view.setTranslationY(0.0F);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Detached first, so later animations on the same view's animator do not call this
        // listener again.
        this.animator.setListener(null);
        this.owner.dispatchAnimationFinished(this.holder);
        // Removal happens before dispatchFinishedWhenDone, so that check already sees this holder
        // gone.
        this.owner.moveAnimations.remove(this.holder);
        this.owner.dispatchFinishedWhenDone();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.owner.getClass();
    }
}
