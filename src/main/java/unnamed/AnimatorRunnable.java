/*
 * Starts one batch of queued item animations for an ItemAnimator, choosing the batch kind from the
 * constructor argument. Each entry's view gets a ViewPropertyAnimator with the animator's duration
 * for that kind and a listener built from the animator and holder. The holder joins the matching
 * in-flight list (movingHolders, changingHolders or addingHolders) before its animation starts.
 * After the loop the batch is emptied and removed from the animator's pending list, so the same
 * batch cannot start twice.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimatorRunnable implements Runnable {

    // 0 runs pending moves, 1 pending changes, anything else pending additions.
    public final int kind;

    public final ArrayList items;

    public final ItemAnimator animator;

    public AnimatorRunnable(ItemAnimator animator, ArrayList items, int kind) {
        this.kind = kind;
        this.animator = animator;
        this.items = items;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ArrayList pending = this.items;
        ItemAnimator itemAnimator = this.animator;
        switch (kind) {
            case 0:
                // Each GridCell carries the holder in bounds, and x and y are compared with width
                // and height: for x=10 and width=40, deltaX is 30 and translationX animates back
                // to 0.
                Iterator moveIterator = pending.iterator();
                while (moveIterator.hasNext()) {
                    GridCell cell = (GridCell) moveIterator.next();
                    ItemViewHolder holder = cell.bounds;
                    int x = cell.x;
                    int y = cell.y;
                    int width = cell.width;
                    int height = cell.height;
                    itemAnimator.getClass();
                    View view = holder.itemView;
                    int deltaX = width - x;
                    int deltaY = height - y;
                    // An axis whose delta is zero gets no translation target, so only moved axes
                    // animate; both deltas still go to the listener.
                    if (deltaX != 0) {
                        view.animate().translationX(0.0f);
                    }
                    if (deltaY != 0) {
                        view.animate().translationY(0.0f);
                    }
                    ViewPropertyAnimator moveAnimator = view.animate();
                    itemAnimator.movingHolders.add(holder);
                    moveAnimator.setDuration(itemAnimator.moveDuration).setListener(new ItemRemoveAnimatorListener(itemAnimator, holder, deltaX, view, deltaY, moveAnimator)).start();
                }
                pending.clear();
                itemAnimator.pendingMoves.remove(pending);
                break;
            case 1:
                Iterator changeIterator = pending.iterator();
                while (changeIterator.hasNext()) {
                    // The old view slides by the toLeft-fromLeft and toTop-fromTop offsets while
                    // fading to alpha 0; the new view returns from its offset to 0 and fades to
                    // alpha 1, both over changeDuration.
                    ViewHolderInfo info = (ViewHolderInfo) changeIterator.next();
                    ArrayList changingHolders = itemAnimator.changingHolders;
                    long changeDuration = itemAnimator.changeDuration;
                    ItemViewHolder oldHolder = info.oldHolder;
                    // Either holder may be null, and that side is then skipped.
                    View oldView = oldHolder == null ? null : oldHolder.itemView;
                    ItemViewHolder newHolder = info.newHolder;
                    View newView = newHolder != null ? newHolder.itemView : null;
                    if (oldView != null) {
                        ViewPropertyAnimator oldAnimator = oldView.animate().setDuration(changeDuration);
                        changingHolders.add(info.oldHolder);
                        oldAnimator.translationX(info.toLeft - info.fromLeft);
                        oldAnimator.translationY(info.toTop - info.fromTop);
                        oldAnimator.alpha(0.0f).setListener(new DispatchAnimationListener(itemAnimator, info, oldAnimator, oldView, 0)).start();
                    }
                    if (newView != null) {
                        ViewPropertyAnimator newAnimator = newView.animate();
                        changingHolders.add(info.newHolder);
                        newAnimator.translationX(0.0f).translationY(0.0f).setDuration(changeDuration).alpha(1.0f).setListener(new DispatchAnimationListener(itemAnimator, info, newAnimator, newView, 1)).start();
                    }
                }
                pending.clear();
                itemAnimator.pendingChanges.remove(pending);
                break;
            default:
                Iterator addIterator = pending.iterator();
                while (addIterator.hasNext()) {
                    // Additions only fade alpha to 1 over addDuration; no translation is set.
                    ItemViewHolder holder = (ItemViewHolder) addIterator.next();
                    itemAnimator.getClass();
                    View view = holder.itemView;
                    ViewPropertyAnimator addAnimator = view.animate();
                    itemAnimator.addingHolders.add(holder);
                    addAnimator.alpha(1.0f).setDuration(itemAnimator.addDuration).setListener(new ViewAnimatorListener(itemAnimator, holder, view, addAnimator)).start();
                }
                pending.clear();
                itemAnimator.pendingAdditions.remove(pending);
                break;
        }
    }
}
