/*
 * Measure policy for a popup's placeholder layout. Each measure pass gives the parent's layout
 * direction to the PopupLayout and reports a layout of zero size.
 */
package unnamed;

import androidx.compose.ui.window.PopupLayout;

import java.util.List;

public final class PopupMeasurePolicy implements MeasurePolicy {
    public final PopupLayout popupLayout;
    public final LayoutDirection parentLayoutDirection;

    public PopupMeasurePolicy(PopupLayout popupLayout, LayoutDirection layoutDirection) {
        this.popupLayout = popupLayout;
        this.parentLayoutDirection = layoutDirection;
    }

    @Override
    public final MeasureResult measure_3p2s80s(MeasureScope measure, List measurables, long j) {
        // The measurables and constraints are not used, so no child is measured or placed.
        this.popupLayout.setParentLayoutDirection(this.parentLayoutDirection);
        return MeasureScope.layout(measure, 0, 0, EmptyLayout.emptyPlacement);
    }
}
