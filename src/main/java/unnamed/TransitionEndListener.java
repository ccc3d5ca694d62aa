/*
 * Finishes an animated fragment operation once its Animator ends. It releases the view from the
 * container's transition, and when isPop is set it restores the view's visibility to the
 * operation's target state. It then reports completion and logs at verbose level.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

public final class TransitionEndListener extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final View view;
    public final boolean isPop;
    public final FragmentOperation operation;
    public final CompletionListener listener;

    public TransitionEndListener(ViewGroup container, View view, boolean isPop,
                          FragmentOperation operation, CompletionListener listener) {
        super();

        this.container = container;
        this.view = view;
        this.isPop = isPop;
        this.operation = operation;
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The transition is ended first, so the container stops treating the view as transitioning
        // before visibility changes and completion is reported.
        container.endViewTransition(view);

        if (this.isPop) {
            ViewUtilsKt.applyVisibility(this.view, this.operation.targetState);
        }

        this.listener.onComplete();

        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Animator from operation " + this.operation + " has ended.");
        }

    }
}
