/*
 * Cursor state for a list layout pass that hands out item views in order. When scrapList is set,
 * nextView serves only scrap views whose position matches currentPosition, then moves
 * currentPosition to the nearest remaining scrap item ahead. Otherwise it asks the Recycler for
 * the view and steps currentPosition by itemDirection.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class LayoutState2 {

    public boolean infinite;
    public int offset;
    public int availableSpace;

    public int currentPosition;
    public int itemDirection;
    public int scrollingOffset;
    public int extraSpace;
    public int startLine;
    public int endLine;
    public int itemCount;
    public boolean isPreLayout;
    public List scrapList;

    /**
     * Picks the non-removed scrap view, other than the given one, that lies closest ahead in
     * itemDirection and makes its position current. If there is none, currentPosition becomes -1.
     */
    public final void updateOffsetFromView(View view) {
        View closestNextPositionView = null;
        int itemPosition;
        int closestAfter = Integer.MAX_VALUE;
        for (int i = 0, size = scrapList.size(); i<size; i++) {
            View nextView = ((ItemHolder) scrapList.get(i)).itemView;
            InsetLayoutParams snapLp = (InsetLayoutParams) nextView.getLayoutParams();
            if (nextView != view && !snapLp.holder.isRemoved()) {
                // Distance is signed by direction. With currentPosition 4 and itemDirection -1, a
                // holder at 2 gives (2-4)*-1 = 2 and counts as ahead; one at 6 gives -2 and is
                // skipped.
                itemPosition = (snapLp.holder.getLayoutPosition() - currentPosition) * itemDirection;
                if (itemPosition >= 0 && itemPosition < closestAfter) {
                    closestNextPositionView = nextView;
                    closestAfter = itemPosition;
                    // A distance of 0 cannot be beaten, so the scan stops early.
                    if (itemPosition == 0) break;
                }
            }
        }
        if (closestNextPositionView == null) {
            currentPosition = -1;
        } else {
            currentPosition = ((InsetLayoutParams) closestNextPositionView
                    .getLayoutParams()).holder.getLayoutPosition();
        }
    }

    public final View nextView(Recycler recycler) {
        View view;
        if (scrapList != null) {
            int size = scrapList.size();
            for (int i = 0; i < size; i++) {
                View nextView = ((ItemHolder) scrapList.get(i)).itemView;
                InsetLayoutParams lp = (InsetLayoutParams) nextView.getLayoutParams();
                if (!lp.holder.isRemoved() && currentPosition == lp.holder.getLayoutPosition()) {
                    updateOffsetFromView(nextView);
                    return nextView;
                }
            }
            // With a scrap list present, a miss returns null and the Recycler is not consulted.
            return null;
        }
        view = recycler.getViewForPosition(currentPosition);
        currentPosition += itemDirection;
        return view;
    }
}
