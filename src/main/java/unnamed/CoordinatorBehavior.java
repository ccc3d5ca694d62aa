package unnamed;

import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Interaction behavior plugin for a child view of a {@link CoordinatorLayout}.
 */
public abstract class CoordinatorBehavior {

    /**
     * Default constructor for instantiating Behaviors.
     */
    public CoordinatorBehavior() {
    }

    /**
     * Called when the Behavior has been attached to a LayoutParams instance.
     *
     * <p>The default implementation is a no-op.</p>
     *
     * @param params the LayoutParams instance that this Behavior has been attached to
     */
    public void onAttachedToLayoutParams(BehaviorLayoutParams params) {
    }

    /**
     * Called when the Behavior has been detached from its holding LayoutParams instance.
     *
     * <p>The default implementation is a no-op.</p>
     */
    public void onDetachedFromLayoutParams() {
    }

    /**
     * Respond to CoordinatorLayout touch events before they are dispatched to child views.
     *
     * <p>The default implementation of this method always returns false.</p>
     *
     * @param parent the parent view currently receiving this touch event
     * @param child the child view associated with this Behavior
     * @param ev the MotionEvent describing the touch event being processed
     * @return true if this Behavior would like to intercept and take over the event stream.
     *         The default always returns false.
     */
    public boolean onInterceptTouchEvent(
            CoordinatorLayout parent,
            View child,
            MotionEvent ev) {
        // Returning false leaves the event with the children. Without interception, the event
        // stream is not routed to onTouchEvent through this behavior.
        return false;
    }

    /**
     * Respond to CoordinatorLayout touch events after this Behavior has started
     * {@link #onInterceptTouchEvent intercepting} them.
     *
     * <p>The default implementation of this method always returns false.</p>
     *
     * @param parent the parent view currently receiving this touch event
     * @param child the child view associated with this Behavior
     * @param ev the MotionEvent describing the touch event being processed
     * @return true if this Behavior handled this touch event. The default always returns false.
     */
    public boolean onTouchEvent(CoordinatorLayout parent,
            View child, MotionEvent ev) {
        return false;
    }

    /**
     * Report whether this Behavior blocks interaction with views behind
     * the provided sibling child view.
     *
     * <p>The default implementation of this method always returns false.</p>
     *
     * @param child the child view to test
     * @return true if the Behavior intercepts touch events targeted at the given child view.
     *         The default always returns false.
     */
    public boolean blocksInteractionBelow(View child) {
        // False leaves views behind the child reachable by touch.
        return false;
    }

    /**
     * Determine whether the child view depends on the given view.
     *
     * <p>The default implementation of this method always returns false.</p>
     *
     * @param child the child view to test
     * @param dependency the view that may be a dependency
     * @return true if the child depends on the given view
     */
    public boolean layoutDependsOn(View child, View dependency) {
        // With no dependencies declared, onDependentViewChanged and onDependentViewRemoved are
        // never called for this child.
        return false;
    }

    /**
     * Determine whether this Behavior is interested in handling an upcoming nested scroll.
     *
     * <p>The default implementation of this method always returns false.</p>
     *
     * @param coordinatorLayout the CoordinatorLayout parent of the view this Behavior is
     *                          associated with
     * @param child the child view of the CoordinatorLayout this Behavior is associated with
     * @param directTargetChild the child view of the CoordinatorLayout that either is or
     *                          contains the target of the nested scroll operation
     * @param target the descendant view of the CoordinatorLayout initiating the nested scroll
     * @param axes the axes that this nested scroll applies to
     * @param type the type of input which cause this scroll event
     * @return true if the Behavior wishes to accept a nested scroll operation
     */
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
            View child, View directTargetChild,
            View target, int axes, int type) {
        // Declining means the pre-scroll, scroll and stop callbacks of that nested scroll are not
        // delivered to this behavior.
        return false;
    }

    /**
     * Called when a nested scroll has ended.
     *
     * <p>The default implementation does nothing.</p>
     *
     * @param coordinatorLayout the CoordinatorLayout parent of the view this Behavior is
     *                          associated with
     * @param child the child view of the CoordinatorLayout this Behavior is associated with
     * @param target the descendant view of the CoordinatorLayout that initiated the nested scroll
     * @param type the type of input which cause this scroll event
     */
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout,
            View child, View target, int type) {
    }

    /**
     * React to a nested scroll in progress before the target view consumes a portion of that scroll.
     *
     * <p>The default implementation does nothing.</p>
     *
     * @param coordinatorLayout the CoordinatorLayout parent of the view this Behavior is
     *                          associated with
     * @param child the child view of the CoordinatorLayout this Behavior is associated with
     * @param target the descendant view of the CoordinatorLayout initiating the nested scroll
     * @param dx the raw horizontal number of pixels that the user attempted to move the view
     * @param dy the raw vertical number of pixels that the user attempted to move the view
     * @param consumed out parameter. consumed[0] should be set to the distance of dx that
     *                 was consumed, consumed[1] should be set to the distance of dy that
     *                 was consumed
     * @param type the type of input which cause this scroll event
     */
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
            View child, View target, int dx, int dy, int[] consumed,
            int type) {
    }

    /**
     * React to a nested scroll in progress.
     *
     * <p>The default implementation adds the unconsumed distances to {@code consumed}.</p>
     *
     * @param coordinatorLayout the CoordinatorLayout parent of the view this Behavior is
     *                          associated with
     * @param child the child view of the CoordinatorLayout this Behavior is associated with
     * @param dyConsumed vertical pixels consumed by the target's own scrolling operation
     * @param dxUnconsumed horizontal pixels not consumed by the target's own scrolling operation
     * @param dyUnconsumed vertical pixels not consumed by the target's own scrolling operation
     * @param consumed consumed[0] is increased by dxUnconsumed,
     *                 consumed[1] is increased by dyUnconsumed
     */
    public void onNestedScroll(CoordinatorLayout coordinatorLayout,
            View child, int dyConsumed,
            int dxUnconsumed, int dyUnconsumed, int[] consumed) {
        // consumed must have at least two entries. Amounts are added rather than assigned, so
        // values already recorded are kept. dyConsumed is not used. Example: {0, 5} with
        // dxUnconsumed 3 and dyUnconsumed 7 becomes {3, 12}.
        consumed[0] += dxUnconsumed;
        consumed[1] += dyUnconsumed;
    }

    /**
     * React to a nested fling before the target view consumes it.
     *
     * @param child the child view of the {@link CoordinatorLayout} this Behavior is associated with
     * @return {@code true} if the Behavior consumed the fling, {@code false} otherwise
     */
    public boolean onNestedPreFling(View child) {
        // Not consuming the fling lets it continue to the target view.
        return false;
    }

    /**
     * React to a change in a child's dependent view
     *
     * <p>The default implementation returns false.</p>
     *
     * @param parent the parent CoordinatorLayout
     * @param child the child view to manipulate
     * @param dependency the dependent view that changed
     * @return true if the child view actually changed
     */
    public boolean onDependentViewChanged(CoordinatorLayout parent,
            View child, View dependency) {
        // False reports that the child's size and position did not change.
        return false;
    }

    /**
     * React to a child's dependent view being removed from the CoordinatorLayout
     *
     * <p>The default implementation does nothing.</p>
     *
     * @param parent the parent CoordinatorLayout
     * @param child the child view to manipulate
     */
    public void onDependentViewRemoved(CoordinatorLayout parent,
            View child) {
    }

    /**
     * Called when a child of the CoordinatorLayout wants a rectangle to be shown on screen.
     *
     * <p>The default implementation returns false.</p>
     *
     * @param parent the parent CoordinatorLayout
     * @param child the child view
     * @param rectangle the rectangle to show
     * @param immediate true if the scroll should not be animated
     * @return true if the Behavior handled the request
     */
    public boolean onRequestChildRectangleOnScreen(CoordinatorLayout parent, View child,
            Rect rectangle, boolean immediate) {
        return false;
    }

    /**
     * Restores the state previously saved by {@link #onSaveInstanceState(View)}.
     *
     * <p>The default implementation does nothing.</p>
     *
     * @param child the child view
     * @param state the saved state
     */
    public void onRestoreInstanceState(View child, Parcelable state) {
    }

    /**
     * Saves the state of this Behavior.
     *
     * @param child the child view
     * @return the saved state; the default is an empty state
     */
    public Parcelable onSaveInstanceState(View child) {
        // Returns the shared empty marker instead of null.
        return View.BaseSavedState.EMPTY_STATE;
    }

    /**
     * Called when the CoordinatorLayout is about to measure the size of the child view.
     *
     * @param parent the CoordinatorLayout parent of the view being measured
     * @param child the child to measure
     * @param parentWidthMeasureSpec the original horizontal requirements
     * @param widthUsed the horizontal space requested by sibling views
     * @param parentHeightMeasureSpec the original vertical requirements
     * @return true if the Behavior measured the child view, false if the CoordinatorLayout
     *         should perform its default measurement
     */
    public boolean onMeasureChild(CoordinatorLayout parent, View child,
            int parentWidthMeasureSpec, int widthUsed,
            int parentHeightMeasureSpec) {
        // An override that returns true must have measured the child itself; false hands
        // measurement back to CoordinatorLayout.
        return false;
    }

    /**
     * Called when the CoordinatorLayout is about to lay out the given child view.
     *
     * @param parent the CoordinatorLayout parent of the view being laid out
     * @param child the child to lay out
     * @param layoutDirection the resolved layout direction for the CoordinatorLayout
     * @return true if the Behavior positioned the child view, false if the CoordinatorLayout
     *         should perform its default positioning
     */
    public boolean onLayoutChild(CoordinatorLayout parent, View child,
            int layoutDirection) {
        // An override that returns true must have laid out the child itself; false lets
        // CoordinatorLayout position it.
        return false;
    }
}
