/*
 * Completes item add and remove animations for an ItemAnimator. The constructor chosen fixes the
 * type: animator before view gives type 0, view before animator gives type 1. On end, both types
 * detach themselves from the ViewPropertyAnimator, report the holder as finished, drop it from a
 * pending list, and ask the animator to dispatch if all work is done.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {

    public final int type;

    public final ItemAnimator adapter;
    public final ItemHolder viewHolder;
    public final View view;
    public final ViewPropertyAnimator animator;

    public ViewAnimatorListener(final ItemAnimator adapter, final ItemHolder viewHolder,
                                final ViewPropertyAnimator animator, final View view) {
        this.type = 0;

        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.animator = animator;
        this.view = view;
    }

    public ViewAnimatorListener(final ItemAnimator adapter, final ItemHolder viewHolder, final View view,
                                final ViewPropertyAnimator animator) {
        this.type = 1;

        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.view = view;
        this.animator = animator;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.type) {
            case 0: {
                // Both types only dereference the adapter here, which throws if it is null.
                this.adapter.getClass();
                return;
            }

            default: {
                this.adapter.getClass();
                return;
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.type) {
            case 0: {
                // The listener is cleared first so that later animations on the same
                // ViewPropertyAnimator do not call back into this finished listener.
                this.animator.setListener(null);
                this.view.setAlpha(1.0F);
                this.adapter.dispatchFinished(this.viewHolder);
                // Type 0 clears the holder from pendingAdditions and resets alpha to 1; type 1
                // clears it from pendingRemovals and leaves alpha unchanged.
                this.adapter.pendingAdditions.remove(this.viewHolder);
                this.adapter.dispatchIfDone();
                return;
            }

            default: {
                this.animator.setListener(null);
                this.adapter.dispatchFinished(this.viewHolder);
                this.adapter.pendingRemovals.remove(this.viewHolder);
                this.adapter.dispatchIfDone();
                return;
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.type) {
            case 1: {
                // Only type 1 restores full alpha when cancelled; type 0 falls back to the
                // adapter's default, which does nothing.
                this.view.setAlpha(1.0F);
                return;
            }

            default: {
                super.onAnimationCancel(animator);
                return;
            }
        }
    }
}
