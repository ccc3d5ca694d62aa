/*
 * Exposes a RecyclerView to accessibility services through its layout manager: node info gains
 * scroll actions plus row and column counts, events go on to the layout manager, and the two
 * scroll actions become a one-page programmatic scroll. Each entry point adds nothing while
 * recyclerView.J() returns true or no layout manager is attached.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The AccessibilityDelegate used by RecyclerView.
 */
public final class RecyclerViewAccessibilityDelegate extends AccessibilityDelegateBase {
    public final RecyclerView recyclerView;
    public final ItemAccessibilityDelegate itemDelegate;

    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.itemDelegate = new ItemAccessibilityDelegate(this);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) {
        // The default delegate fills in the base node info before any scroll or collection data is
        // added.
        defaultDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
        if (recyclerView.J() || recyclerView.getLayoutManager() == null) {
            return;
        }
        final RecyclerLayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView owner = layoutManager.recyclerView;
        ViewRecycler recycler = owner.b;
        RecyclerState state = owner.f0;
        // 8192: scroll backward
        if (owner.canScrollVertically(-1) || layoutManager.recyclerView.canScrollHorizontally(-1)) {
            info.addAction(8192);
            info.setScrollable(true);
        }
        // 4096: scroll forward
        if (layoutManager.recyclerView.canScrollVertically(1) || layoutManager.recyclerView.canScrollHorizontally(1)) {
            info.addAction(4096);
            info.setScrollable(true);
        }
        // Row and column counts come from the layout manager using the owning view's recycler and
        // state.
        info.setCollectionInfo(NodeCollectionInfo.obtain(
                layoutManager.getRowCountForAccessibility(recycler, state),
                layoutManager.getColumnCountForAccessibility(recycler, state), 0));
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        // Forwarding needs the host itself to be a RecyclerView; the layout manager used is the
        // host's, while the J() check reads the delegate's own view.
        if (host instanceof RecyclerView && !recyclerView.J()) {
            RecyclerView rv = (RecyclerView) host;
            if (rv.getLayoutManager() != null) {
                rv.getLayoutManager().onInitializeAccessibilityEvent(event);
            }
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Actions the base delegate handles win and stop here.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        if (!recyclerView.J() && recyclerView.getLayoutManager() != null) {
            RecyclerLayoutManager layoutManager = recyclerView.getLayoutManager();
            RecyclerView owner = layoutManager.recyclerView;
            int vScroll;
            int hScroll;
            // One page is the layout manager size minus padding on that axis: height 1000 with top
            // 20 and bottom 30 scrolls 950 forward or -950 backward, and an axis that cannot move
            // that way contributes 0.
            if (action != 4096) {
                if (action != 8192) {
                    vScroll = 0;
                    hScroll = 0;
                } else {
                    if (owner.canScrollVertically(-1)) {
                        vScroll = -(layoutManager.height - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom());
                    } else {
                        vScroll = 0;
                    }
                    if (layoutManager.recyclerView.canScrollHorizontally(-1)) {
                        hScroll = -(layoutManager.width - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight());
                    } else {
                        hScroll = 0;
                    }
                }
            } else {
                if (owner.canScrollVertically(1)) {
                    vScroll = layoutManager.height - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
                } else {
                    vScroll = 0;
                }
                if (layoutManager.recyclerView.canScrollHorizontally(1)) {
                    hScroll = layoutManager.width - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight();
                } else {
                    hScroll = 0;
                }
            }
            // Any other action, or a page of zero on both axes, falls through and reports false.
            if (vScroll != 0 || hScroll != 0) {
                layoutManager.recyclerView.a0(hScroll, vScroll, true);
                return true;
            }
        }

        return false;
    }
}
