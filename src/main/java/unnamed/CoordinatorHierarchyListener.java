/*
 * Relays child add and remove events from a CoordinatorLayout to the layout's own q listener, but
 * only when one is set. On removal it first calls the layout's o with 2, so that call always runs
 * before the relayed callback, even when no listener is set.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final CoordinatorLayout layout;

    public CoordinatorHierarchyListener(final CoordinatorLayout layout) {
        this.layout = layout;
    }

    public void onChildViewAdded(final View parent, final View child) {
        final ViewGroup.OnHierarchyChangeListener q = this.layout.q;
        if (q != null) {
            q.onChildViewAdded(parent, child);
        }
    }

    public void onChildViewRemoved(final View parent, final View child) {
        this.layout.o(2);
        final ViewGroup.OnHierarchyChangeListener q = this.layout.q;
        if (q != null) {
            q.onChildViewRemoved(parent, child);
        }
    }
}
