/*
 * Measures content for a horizontally scrolling container and publishes the scroll extent to a
 * shared state holder. measure lets the child take unbounded width within the incoming height
 * bounds, then clips the reported size to the incoming maxima. It stores the overflow as the
 * maximum scroll value and lowers the current value if it now exceeds that maximum. It also
 * records the viewport and content widths. onEvent marks the receiver as horizontally scrollable
 * and gives it an axis range backed by two suppliers over this node.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KProperty;

public final class ScrollMeasurePolicy extends ModifierNodeBase implements LayoutMeasurable, ViewEventHandler {
    public ScrollStateHolder state;

    @Override
    public final int minIntrinsicHeight(IntrinsicScope scope, Measurable measurable, int i) {
        return measurable.minIntrinsicHeight(i);
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicScope scope, Measurable measurable, int i) {
        return measurable.maxIntrinsicHeight(i);
    }

    /**
     * Width intrinsics ignore the given height and query the child with MAX_VALUE.
     */
    @Override
    public final int minIntrinsicWidth(IntrinsicScope scope, Measurable measurable, int i) {
        return measurable.minIntrinsicWidth(Integer.MAX_VALUE);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope scope, Measurable measurable, int i) {
        return measurable.maxIntrinsicWidth(Integer.MAX_VALUE);
    }

    @Override
    public final void onEvent(PropertyOwner receiver) {
        PropertyKey propertyKey = PropertyKeys.HorizontallyScrollable;
        KProperty kProperty = PropertyTable.$$delegatedProperties[6];
        // Each property is reported through receiver.onResult; the range's two values come from
        // suppliers over this node with indexes 0 and 1.
        receiver.onResult(propertyKey, Boolean.TRUE);
        ScrollAxisRange scrollAxisRange = new ScrollAxisRange(new ValueSupplier(this, 0), new ValueSupplier(this, 1));
        PropertyKey rangeKey = PropertyKeys.HorizontalScrollAxisRange;
        KProperty kProperty2 = PropertyTable.$$delegatedProperties[12];
        receiver.onResult(rangeKey, scrollAxisRange);
    }

    @Override
    public final MeasureResult measure(MeasureScope measureScope, Measurable measurable, long constraints) {
        Orientation orientation = Orientation.Vertical;
        Orientation orientation2 = Orientation.Vertical;
        // The container's own maximum width must be finite, because the overflow is computed
        // against it and the child is already given unbounded width.
        if (Constraints.maxWidth(constraints) == Integer.MAX_VALUE) {
            ComposeChecks.failWith("Horizontally scrollable component was measured with an infinity maximum width constraints, which is disallowed. One of the common reasons is nesting layouts like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyRow scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.");
        }
        int maxHeight = Constraints.maxHeight(constraints);
        int minWidth = Constraints.minWidth(constraints);
        int minHeight = Constraints.minHeight(constraints);
        // Validates the bounds about to be used to build the child's constraints.
        if (Integer.MAX_VALUE < minWidth || maxHeight < minHeight || minWidth < 0 || minHeight < 0) {
            ConstraintChecks.failWith("maxWidth must be >= than minWidth,\nmaxHeight must be >= than minHeight,\nminWidth and minHeight must be >= 0");
        }
        // The child keeps the incoming minimum width and the incoming height bounds, but its
        // maximum width is unbounded.
        Placeable placeable = measurable.measure(ConstraintsFactory.createConstraints(minWidth, Integer.MAX_VALUE, minHeight, maxHeight));
        int width = RangesKt.coerceAtMost(placeable.width, Constraints.maxWidth(constraints));
        int height = RangesKt.coerceAtMost(placeable.height, Constraints.maxHeight(constraints));
        // Example: content 1500 wide under a maximum of 1000 gives width 1000 and an overflow i of
        // 500, which becomes the maximum scroll value.
        int i = placeable.width - width;
        ScrollStateHolder stateHolder = this.state;
        FloatState maxValueState = stateHolder.maxValue;
        FloatState valueState = stateHolder.value;
        maxValueState.set(i);
        // Clamp the scroll value inside the current snapshot without recording the read.
        Snapshot snapshot = SnapshotKt.currentSnapshot();
        Function1 function1 = null;
        if (snapshot != null) {
            function1 = snapshot.getReadObserver();
        }
        Snapshot previous = SnapshotKt.makeCurrent(snapshot);
        try {
            // Lowers the value when the content shrank; for example, a value of 700 with a new
            // maximum of 500 becomes 500.
            if (valueState.get() > i) {
                valueState.set(i);
            }
            Unit unit = Unit.INSTANCE;
        } finally {
            // The finally block restores the previous snapshot even if get or set throws.
            SnapshotKt.restoreCurrent(snapshot, previous, function1);
        }
        this.state.viewportSize.set(width);
        this.state.contentSize.set(placeable.width);
        // The layout reports the clipped size and places the child through PlacementBlock with the
        // overflow, this node and the placeable.
        return MeasureScope.layout$default(measureScope, width, height, new PlacementBlock(i, 1, this, placeable));
    }
}
