/*
 * Applies window insets to a view by adding the left, top and right insets to stored base padding.
 * When the stored base height is non-negative, it also sets the layout height to that base plus
 * the top inset. Building from stored base values rather than the current padding keeps repeated
 * inset passes from stacking.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class PaddingInsetsListener implements InsetsListener
{
    public final int height;
    public final View view;
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    
    public PaddingInsetsListener(final View view, final int height, final int paddingLeft, final int paddingTop, final int paddingRight) {
        this.height = height;
        this.view = view;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
    }
    
    // Pads the view by the insets and grows a fixed height by the top inset.
    @Override
    public final LayoutState onApplyWindowInsets(final View view, final LayoutState layoutState) {
        final BarInsets bars = layoutState.impl.getInsets(519);
        final int height = this.height;
        // A negative stored height leaves the layout height untouched; a base of 56 with a top
        // inset of 24 gives 80.
        if (height >= 0) {
            final ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
            layoutParams.height = height + bars.top;
            this.view.setLayoutParams(layoutParams);
        }
        // Bottom padding keeps its current value, and the incoming state is returned unchanged.
        this.view.setPadding(this.paddingLeft + bars.left, this.paddingTop + bars.top, this.paddingRight + bars.right, this.view.getPaddingBottom());
        return layoutState;
    }
}
