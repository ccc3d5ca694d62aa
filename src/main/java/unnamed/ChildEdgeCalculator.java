/*
 * Measures child and container edges along one axis of a LayoutHost, chosen by mode: 0 uses the
 * horizontal axis and any other value the vertical. Child edges are pushed outward by the child's
 * insets and margins, and container edges sit inside its padding.
 */
package unnamed;

import android.view.View;

public final class ChildEdgeCalculator {
    public final LayoutHost orientation;
    public final int mode;

    public ChildEdgeCalculator(LayoutHost layoutHost,  int mode) {
        this.mode = mode;
        orientation = layoutHost;
    }

    /**
     * Outer end edge of the child; in mode 0, right 100 with insets.right 4 and rightMargin 8
     * gives 112. The casts fail unless the child's params are InsetLayoutParams.
     */
    public final int getEndWithMargin(View child) {
        switch (mode) {
            case 0:
                InsetLayoutParams layoutParams = (InsetLayoutParams) child.getLayoutParams();
                return child.getRight() + ((InsetLayoutParams) child.getLayoutParams()).insets.right + layoutParams.rightMargin;
            default:
                InsetLayoutParams layoutParams2 = (InsetLayoutParams) child.getLayoutParams();
                return child.getBottom() + ((InsetLayoutParams) child.getLayoutParams()).insets.bottom + layoutParams2.bottomMargin;
        }
    }

    public final int getStartWithMargin(View child) {
        switch (mode) {
            case 0:
                InsetLayoutParams layoutParams = (InsetLayoutParams) child.getLayoutParams();
                return child.getLeft() - ((InsetLayoutParams) child.getLayoutParams()).insets.left - layoutParams.leftMargin;
            default:
                InsetLayoutParams layoutParams2 = (InsetLayoutParams) child.getLayoutParams();
                return child.getTop() - ((InsetLayoutParams) child.getLayoutParams()).insets.top - layoutParams2.topMargin;
        }
    }

    /**
     * Returns a position, not a length: where content ends, host width or height minus end
     * padding; width 500 with paddingRight 16 gives 484.
     */
    public final int getAvailableSpace() {
        switch (mode) {
            case 0:
                return orientation.width - orientation.getPaddingRight();
            default:
                return orientation.height - orientation.getPaddingBottom();
        }
    }

    /**
     * Returns only the start padding, the position where content begins.
     */
    public final int getMeasuredSize() {
        switch (mode) {
            case 0:
                return orientation.getPaddingLeft();
            default:
                return orientation.getPaddingTop();
        }
    }
}
