/*
 * Draws and animates fast-scroll bars over a RecyclerView. The constructor registers it as an item
 * decoration and an item touch listener and adds a scroll listener. setState moves it between
 * hidden, visible and dragging: it starts the show animation and posts hideRunnable 1500 ms after
 * becoming visible or 1200 ms after a drag ends. onDrawOver paints the vertical and horizontal
 * bars from the cached view size and thumb positions, but only while an animation state is active.
 * computeScrollOffset turns a drag distance along the track into a scroll amount.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class FastScroller extends ItemDecorationBase {

    /**
     * If show finds this state, it cancels the running animation and then falls through to start
     * showing.
     */
    private static final int ANIMATING_HIDE_BACK = 3;

    private static final int ANIMATING_SHOW = 1;

    private static final int NO_ANIMATION = 0;

    private static final int SHOW_ANIMATION_DURATION = 500;

    private static final int SHOW_ALPHA = 255;

    /**
     * Delay before hideRunnable runs after entering the visible state.
     */
    private static final int HIDE_DELAY_AFTER_VISIBLE_MS = 1500;

    /**
     * Shorter delay used once the dragging state is left.
     */
    private static final int HIDE_DELAY_AFTER_DRAGGING_MS = 1200;

    private static final int DRAG_NONE = 0;

    private static final int STATE_DRAGGING = 2;

    private static final int STATE_VISIBLE = 1;

    private static final int STATE_HIDDEN = 0;

    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};

    public static final int[] EMPTY_STATE_SET = {};

    public final StateListDrawable verticalThumbDrawable;

    public final Drawable verticalTrackDrawable;

    public final StateListDrawable horizontalThumbDrawable;

    public final Drawable horizontalTrackDrawable;

    public final int verticalThumbWidth;

    public final int verticalTrackWidth;

    public final int horizontalThumbHeight;

    public final int horizontalTrackHeight;

    public final int scrollbarMinimumRange;

    public final int margin;

    /**
     * One animator serves every show; show restarts it from its current animated value up to 1.
     */
    public final ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0, 1);

    public final TaskRunnable hideRunnable;

    /**
     * onDrawOver draws the bars only while this is not NO_ANIMATION.
     */
    public int animationState = NO_ANIMATION;

    public int state = STATE_HIDDEN;

    public RecyclerView recyclerView;

    /**
     * Cached RecyclerView size; when it no longer matches, onDrawOver refreshes it and hides the
     * bars for that frame.
     */
    public int viewWidth = 0;

    public int viewHeight = 0;

    public boolean verticalVisible = false;

    public boolean horizontalVisible = false;

    public int dragState = DRAG_NONE;

    public float verticalDragY;

    public float horizontalDragX;

    /**
     * Two-element start and end pixel range; computeScrollOffset uses their difference as the
     * track length a drag moves over.
     */
    public final int[] verticalRange = new int[2];

    public final int[] horizontalRange = new int[2];

    /**
     * Thumb centers and lengths in pixels; the drawing and hit-test code take the thumb's top or
     * left edge as center minus half the length.
     */
    public int verticalThumbCenterY;

    public int verticalThumbHeight;

    public int horizontalThumbCenterX;

    public int horizontalThumbWidth;

    public FastScroller(RecyclerView recyclerView, StateListDrawable verticalThumbDrawable,
                 Drawable verticalTrackDrawable, StateListDrawable horizontalThumbDrawable,
                 Drawable horizontalTrackDrawable, int defaultWidth,
                 int scrollbarMinimumRange, int margin) {
        // setState posts and removes this same instance, and detaching removes it, so
        // removeCallbacks always matches the runnable that was posted.
        hideRunnable = new TaskRunnable(this, 10);
        final ScrollbarScrollListener
                scrollListener =
                new ScrollbarScrollListener(this);


        this.verticalThumbDrawable = verticalThumbDrawable;
        this.verticalTrackDrawable = verticalTrackDrawable;
        this.horizontalThumbDrawable = horizontalThumbDrawable;
        this.horizontalTrackDrawable = horizontalTrackDrawable;
        // Each size is the larger of defaultWidth and the drawable's intrinsic width, so a
        // drawable narrower than defaultWidth is stretched to it.
        verticalThumbWidth = Math.max(defaultWidth, verticalThumbDrawable.getIntrinsicWidth());
        verticalTrackWidth = Math.max(defaultWidth, verticalTrackDrawable.getIntrinsicWidth());
        horizontalThumbHeight = Math.max(defaultWidth, horizontalThumbDrawable.getIntrinsicWidth());
        horizontalTrackHeight = Math.max(defaultWidth, horizontalTrackDrawable.getIntrinsicWidth());
        this.scrollbarMinimumRange = scrollbarMinimumRange;
        this.margin = margin;
        verticalThumbDrawable.setAlpha(SHOW_ALPHA);
        verticalTrackDrawable.setAlpha(SHOW_ALPHA);
        showHideAnimator.addListener(new AnimatorCallback(this));
        showHideAnimator.addUpdateListener(new AnimatorUpdateCallback(this, 1));


        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            detachFromRecyclerView(scrollListener);
        }
        // Registers for drawing as a decoration and for touches as an item touch listener, then
        // adds the scroll listener, creating the list when the RecyclerView has none yet.
        this.recyclerView = recyclerView;
        recyclerView.addItemDecoration(this);
        this.recyclerView.mOnItemTouchListeners.add(this);
        if (this.recyclerView.mScrollListeners == null) {
            this.recyclerView.mScrollListeners = new ArrayList<>();
        }
        this.recyclerView.mScrollListeners.add(scrollListener);
    }

    /**
     * Example: range [0, 200], drag from 50 to 70, scrollRange 2000, viewLength 1000 gives a total
     * offset of 1000 and scrollingBy = 20 / 200 * 1000 = 100. At scrollOffset 300 the result is
     * 100; at 950 the sum 1050 reaches the end, so 0 is returned.
     */
    public static int computeScrollOffset(float oldDragPosition, float newDragPosition, int[] scrollbarRange,
                                   int scrollRange, int scrollOffset, int viewLength) {
        int scrollableRange = scrollbarRange[1] - scrollbarRange[0];
        // A zero-length track returns before the division, which would otherwise give an infinite
        // float.
        if (scrollableRange == 0) {

            return 0;
        }
        int totalPossibleOffset = scrollRange - viewLength;
        // The int cast truncates toward zero, so drags worth less than one pixel of scrolling give
        // 0.
        int scrollingBy = (int) ((newDragPosition - oldDragPosition) / scrollableRange * totalPossibleOffset);
        int absoluteOffset = scrollOffset + scrollingBy;
        if (absoluteOffset >= totalPossibleOffset || absoluteOffset < 0) {
            return 0;
        }
        return scrollingBy;
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView
            parent) {

        // A size change re-caches the size and hides the bars, and nothing is drawn in this frame.
        if (viewWidth != recyclerView.getWidth() ||
                viewHeight != recyclerView.getHeight()) {
            viewWidth = recyclerView.getWidth();
            viewHeight = recyclerView.getHeight();
            setState(STATE_HIDDEN);
            return;
        }

        if (animationState != NO_ANIMATION) {
            if (verticalVisible) {
                drawVerticalScrollbar(canvas);
            }
            if (horizontalVisible) {
                drawHorizontalScrollbar(canvas);
            }
        }
    }

    private void drawVerticalScrollbar(Canvas canvas) {
        // The x coordinate where the bar starts against the right edge in a left-to-right layout.
        int width = viewWidth - verticalThumbWidth;
        int top = verticalThumbCenterY - verticalThumbHeight / 2;
        int height = verticalThumbHeight;
        verticalThumbDrawable.setBounds(0, 0, verticalThumbWidth, height);
        verticalTrackDrawable.setBounds(0, 0, verticalTrackWidth, viewHeight);

        // In RTL the track stays at x 0. The thumb is mirrored by translating by its width and
        // scaling x by -1, so it lands in 0 to verticalThumbWidth. Each transform is then undone
        // in reverse order.
        if (isLayoutRTL()) {
            verticalTrackDrawable.draw(canvas);
            canvas.translate(verticalThumbWidth, top);
            canvas.scale(-1, 1);
            verticalThumbDrawable.draw(canvas);
            canvas.scale(-1, 1);
            canvas.translate(-verticalThumbWidth, -top);
        } else {
            canvas.translate(width, 0);
            verticalTrackDrawable.draw(canvas);
            canvas.translate(0, top);
            verticalThumbDrawable.draw(canvas);
            // Undoes both translations so later drawing on the shared canvas is not shifted.
            canvas.translate(-width, -top);
        }
    }

    private void drawHorizontalScrollbar(Canvas canvas) {
        int horizontalThumbTop = viewHeight - horizontalThumbHeight;
        int left = horizontalThumbCenterX - horizontalThumbWidth / 2;
        int thumbWidth = horizontalThumbWidth;
        int thumbHeight = horizontalThumbHeight;
        horizontalThumbDrawable.setBounds(0, 0, thumbWidth, thumbHeight);
        horizontalTrackDrawable.setBounds(0, 0, viewWidth, horizontalTrackHeight);

        // The track is drawn along the bottom edge and the thumb is offset from it by left; a
        // single translate at the end undoes both shifts.
        canvas.translate(0, horizontalThumbTop);
        horizontalTrackDrawable.draw(canvas);
        canvas.translate(left, 0);
        horizontalThumbDrawable.draw(canvas);
        canvas.translate(-left, -horizontalThumbTop);
    }

    public final boolean isPointInsideVerticalThumb(float x, float y) {
        // In RTL the bar sits at the left edge, otherwise at the right. The y range is center plus
        // or minus half the height using integer division, so a height of 41 gives plus or minus
        // 20.
        return (isLayoutRTL() ? x <= (float) verticalThumbWidth :
                x >= (float) (viewWidth - verticalThumbWidth)) && y >= (float) (
                verticalThumbCenterY - verticalThumbHeight / 2) && y <= (float) (
                verticalThumbCenterY + verticalThumbHeight / 2);
    }

    boolean isLayoutRTL() {

        final WeakHashMap tags = ViewRegistry.views;

        // Direction comes from the attached RecyclerView, so recyclerView must already be set
        // before any call.
        return recyclerView.getLayoutDirection() == RecyclerView.LAYOUT_DIRECTION_RTL;
    }

    public final boolean isPointInsideHorizontalThumb(float x, float y) {
        return y >= (float) (viewHeight - horizontalThumbHeight) && x >= (float) (
                horizontalThumbCenterX - horizontalThumbWidth / 2) && x <= (float) (
                horizontalThumbCenterX + horizontalThumbWidth / 2);
    }

    public final void setState(int state) {
        // Entering the dragging state presses the thumb and cancels any pending hide, so the bar
        // stays up during the drag.
        if (state == STATE_DRAGGING && this.state != STATE_DRAGGING) {
            verticalThumbDrawable.setState(PRESSED_STATE_SET);
            recyclerView.removeCallbacks(hideRunnable);
        }
        // The hidden state only requests a redraw; every other state starts the show animation.
        if (state == STATE_HIDDEN) {
            recyclerView.invalidate();
        } else {
            show();
        }

        // This compares against the old state before it is overwritten at the end. Leaving a drag
        // unpresses the thumb and schedules hiding after 1200 ms, while entering the visible state
        // reschedules it after 1500 ms. Removing before posting keeps at most one hide pending.
        if (this.state == STATE_DRAGGING && state != STATE_DRAGGING) {
            verticalThumbDrawable.setState(EMPTY_STATE_SET);
            recyclerView.removeCallbacks(hideRunnable);
            recyclerView.postDelayed(hideRunnable, HIDE_DELAY_AFTER_DRAGGING_MS);
        } else if (state == STATE_VISIBLE) {
            recyclerView.removeCallbacks(hideRunnable);
            recyclerView.postDelayed(hideRunnable, HIDE_DELAY_AFTER_VISIBLE_MS);
        }
        this.state = state;
    }

    public final void show() {
        switch (animationState) {
            // Falls through on purpose: the running animation is cancelled and a new show begins.
            // An animation already in the show state is left alone.
            case ANIMATING_HIDE_BACK:
                showHideAnimator.cancel();
            case NO_ANIMATION:
                animationState = ANIMATING_SHOW;
                // The new animation starts from the last animated Float, for example 0.4, so it
                // runs from 0.4 to 1 over 500 ms without a jump.
                showHideAnimator.setFloatValues(((Float) showHideAnimator.getAnimatedValue()),
                        1);
                showHideAnimator.setDuration(SHOW_ANIMATION_DURATION);
                showHideAnimator.setStartDelay(0);
                showHideAnimator.start();
                break;
            default:
                break;
        }
    }

    /**
     * Undoes each registration made in the constructor and drops any pending hide. The layout
     * manager asserts that this does not happen during a scroll or layout.
     */
    private void detachFromRecyclerView(ScrollbarScrollListener scrollListener) {
        ArrayList itemDecorations = recyclerView.mItemDecorations;
        RecyclerLayoutManager layout = recyclerView.mLayout;
        if (layout != null) {
            layout.assertNotInLayoutOrScroll("Cannot remove item decoration during a scroll  or layout");
        }
        itemDecorations.remove(this);
        if (itemDecorations.isEmpty()) {
            // With no decorations left, the RecyclerView is marked as not drawing itself when its
            // over-scroll mode is NEVER.
            recyclerView.setWillNotDraw(recyclerView.getOverScrollMode() == RecyclerView.OVER_SCROLL_NEVER);
        }
        recyclerView.markItemDecorInsetsDirty();
        recyclerView.requestLayout();

        recyclerView.mOnItemTouchListeners.remove(this);
        // Also clears the intercepting reference, so a gesture in progress is no longer routed
        // here.
        if (recyclerView.mInterceptingOnItemTouchListener == this) {
            recyclerView.mInterceptingOnItemTouchListener = null;
        }

        ArrayList scrollListeners = recyclerView.mScrollListeners;
        if (scrollListeners != null) {
            scrollListeners.remove(scrollListener);
        }

        recyclerView.removeCallbacks(hideRunnable);
    }
}
