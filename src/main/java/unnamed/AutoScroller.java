/*
 * Scrolls a list automatically while a touch rests near the top or bottom edge of the touched
 * view. onTouch turns each press or move event into a signed speed per axis through
 * computeTargetVelocity and stores both speeds in the shared ScrollState. The first time the list
 * has room in that direction, it posts the scroll runnable after the tap timeout or runs it at
 * once. Up and cancel events go to updateScroll, which clears active while running is set and
 * otherwise records elapsed time and progress in ScrollState. The flags active, running and
 * scheduled carry this state between events, and onTouch never consumes an event.
 */
package unnamed;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;

public final class AutoScroller implements View.OnTouchListener {

    /**
     * Read once when the class loads; each instance copies it into tapDelay, which postpones the
     * first scroll step after a press.
     */
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();
    public final ScrollHostView host;
    public final ScrollHostView listHost;

    public final ScrollState scrollState;
    /**
     * Created lazily the first time a scroll starts in onTouch and reused after that, so every
     * start posts or runs the same runnable.
     */
    public SaveTaskRunnable scrollRunnable;

    /**
     * While false, onTouch returns at once and computes no speed.
     */
    public boolean enabled;
    /**
     * Set when a scroll starts. computeEdgeValue treats a touch outside the view as full speed
     * only while this is set, and updateScroll clears it when running is set.
     */
    public boolean active;
    /**
     * Cleared on each press. Once set, later starts run the runnable at once instead of waiting
     * for the tap delay.
     */
    public boolean scheduled;
    public boolean running;
    public boolean pressed;

    public final int tapDelay;

    public final AccelerateInterpolator interpolator;
    /**
     * Each of these five arrays holds the X value at index 0 and the Y value at index 1, matching
     * the axis argument of computeTargetVelocity.
     */
    public final float[] edgeRatio;
    public final float[] speedLimit;
    public final float[] acceleration;
    public final float[] minSpeed;
    public final float[] maxSpeed;

    public AutoScroller(ScrollHostView host) {
        this.scrollState = new ScrollState();
        this.interpolator = new AccelerateInterpolator();
        this.edgeRatio = new float[2];
        this.speedLimit = new float[2];
        this.acceleration = new float[2];
        this.minSpeed = new float[2];
        this.maxSpeed = new float[2];
        this.host = host;
        this.scrollState.startTime=Long.MIN_VALUE;
        this.scrollState.repeatStartTime=-1;
        this.scrollState.duration=0;

        final float density = Resources.getSystem().getDisplayMetrics().density;
        // Speeds are in pixels per millisecond: the dp figure is rounded to whole pixels and
        // divided by 1000. At density 2.0, 1575 dp is 3150 px, giving a maximum of 3.15.
        final float maxVelocity = (int)(1575 * density + 0.5f) ;

        this.maxSpeed[1] = maxVelocity/1000;
        this.maxSpeed[0] = maxVelocity/1000;

        // At density 2.0 this is 630 px, so no nonzero scroll runs slower than 0.63 per
        // millisecond.
        final float minVelocity = (int)(density * 315 + 0.5f);
        this.minSpeed[1] = minVelocity/1000;
        this.minSpeed[0] = minVelocity/1000;

        this.edgeRatio[1] = 0.2f;
        this.edgeRatio[0] = 0.2f;

        this.acceleration[1] = 0.001f;
        this.acceleration[0] = 0.001f;

        // With no limit, only edgeRatio sets the width of the edge zone.
        this.speedLimit[1] = Float.MAX_VALUE;
        this.speedLimit[0] = Float.MAX_VALUE;

        this.tapDelay = AutoScroller.tapTimeout;

        ScrollState scr = this.scrollState;
        scr.durationFrames=500;
        scr.repeatCount=500;

        this.listHost = host;

    }

    /**
     * Gives how deep coord lies inside a zone of width threshold that starts at the edge at 0. The
     * value falls from 1 at the edge to 0 at the zone's inner end: threshold 40 and coord 10 give
     * 0.75. A zero threshold or a coord beyond the zone gives 0.
     */
    public final float computeEdgeValue(float coord, float threshold)
    {
        if (threshold != 0.0F && coord < threshold)
        {
            if (coord >= 0.0F)
            {
                return 1.0F - coord / threshold;
            }
            // Past the edge only counts while already scrolling
            if (this.active)
            {
                return 1.0F;
            }
        }
        return 0.0F;
    }

    /**
     * Returns a signed speed for one axis: positive near the far edge at maxEdge, negative near
     * the edge at 0, and 0 in the middle of the view.
     */
    public final float computeTargetVelocity(float coord, float maxEdge, float maxScroll, int axis)
    {
        // The edge zone is 20 percent of the view's size on that axis, capped by speedLimit.
        float maxEdge2 = clamp(this.edgeRatio[axis] * maxEdge, 0.0F, this.speedLimit[axis]);
        float rampRatio = computeEdgeValue(coord, maxEdge2);
        // The far-end value minus the near-end value gives the direction by its sign. When both
        // zones overlap in a very small view, the stronger side wins.
        float rampRatio2 = computeEdgeValue(maxEdge - coord, maxEdge2) - rampRatio;
        float clamp;
        float interpolated;
        AccelerateInterpolator interpolator = this.interpolator;
        // Only the magnitude goes through the accelerate curve, so speed grows slowly near the
        // zone's inner end and quickly near the edge; the sign is put back afterwards.
        if (rampRatio2 < 0.0F) {
            interpolated = -rampRatio2;
            interpolated=-interpolator.getInterpolation(interpolated);
            clamp = interpolated;
            clamp = clamp(clamp, -1.0f, 1.0f);
        }else{
            if (rampRatio2 > 0.0F) {
                interpolated = rampRatio2;
                interpolated=interpolator.getInterpolation(interpolated);
                clamp = interpolated;
                clamp = clamp(clamp, -1.0f, 1.0f);
            }
            else {
                return 0.0f;
            }
        }
        if (clamp == 0.0F) {
            return 0.0f;
        }
        float acceleration = this.acceleration[axis];
        float minSpeed = this.minSpeed[axis];
        float maxSpeed = this.maxSpeed[axis];
        // The raw speed is the curve value times a thousandth of the host's size on that axis,
        // then held between minSpeed and maxSpeed by magnitude. At density 2.0, a view height of
        // 200 gives a 40 px zone. A touch at y=190 gives 0.75, which the curve makes 0.5625. With
        // a host height of 1000 the raw speed is 0.5625, which is raised to the 0.63 minimum.
        float skip = acceleration * maxScroll;
        if (clamp>0.0F){
            float vel = clamp * skip;
           return clamp(vel, minSpeed, maxSpeed);

        }else{
            clamp=-clamp;
            float vel = clamp * skip;
            return -clamp(vel, minSpeed, maxSpeed);
        }
    }

    public static float clamp(float value, float min, float max) {
        if (value > max) {
            return max;
        }
        if (value < min) {
            return min;
        }
        return value;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent)
    {
        if (!this.enabled)
        {
            return false;
        }
        else
        {
            // A press clears scheduled and falls through to the move case, so it computes speeds
            // too. Up and cancel end the scroll and return without computing, and every other
            // action is ignored.
            int action=motionEvent.getActionMasked();
            switch (action){
                default:
                    return false;
                case 0x0:
                    this.pressed=true;
                    this.scheduled=false;
                case 0x2:
                    break;
                case 0x1:
                case 0x3:
                    updateScroll();
                    return false;
            }

            final float x = motionEvent.getX();
            final float f2 = view.getWidth();
            View host = this.host;
            final float interpolatedX =
                    computeTargetVelocity(x, f2, host.getWidth(), 0);
            final float y = motionEvent.getY();
            final float f3 = view.getHeight();
            final float interpolatedY =
                    computeTargetVelocity(y, f3, host.getHeight(), 1);
            ScrollState scrollState = this.scrollState;
            // startValue holds the X speed and endValue the Y speed; canScrollInDirection reads
            // endValue.
            scrollState.startValue=interpolatedX;
            scrollState.endValue=interpolatedY;
            // A scroll starts only once per activation, and only when the list has room in the Y
            // direction.
            if (!active&&canScrollInDirection())
            {
                SaveTaskRunnable r = this.scrollRunnable;
                if (r==null){
                    r=new SaveTaskRunnable(this,5);
                    this.scrollRunnable=r;
                }

                this.active=true;
                this.running=true;
                final int timeout;
                // The first start after a press waits tapDelay on the host's animation timeline,
                // so a brief tap does not scroll. A zero delay or a start that is already
                // scheduled runs the step now.
                if (!this.scheduled && (timeout = tapDelay) > 0)
                {
                    host.postOnAnimationDelayed(r, timeout);
                }
                else
                {
                    r.run();
                }

                this.scheduled = true;
            }

            // Returning false lets the view handle the touch as well.
            return false;
        }
    }

    /**
     * Uses the sign of the Y speed to decide whether the list can still move that way. Moving down
     * needs items after the last visible one, or a last child reaching below the host's bottom.
     * Moving up needs items before the first visible one, or a first child above the top. An empty
     * list or a zero speed gives false.
     */
    public final boolean canScrollInDirection()
    {
        ScrollState scroll = this.scrollState;
        // A zero speed divides to NaN, which the int cast turns into 0.
        int direction = (int)(scroll.endValue / Math.abs(scroll.endValue));
        Math.abs(scroll.startValue);
        if (direction != 0)
        {
            ScrollHostView scrollHostView = this.listHost;
            int count = scrollHostView.getCount();
            if (count != 0)
            {
                int childCount = scrollHostView.getChildCount();
                int firstVisible = scrollHostView.getFirstVisiblePosition();
                if (direction > 0)
                {
                    if (firstVisible + childCount < count || scrollHostView.getChildAt(childCount - 1).getBottom() > scrollHostView.getHeight())
                    {
                        return true;
                    }
                }
                else if (direction < 0 && (firstVisible > 0 || scrollHostView.getChildAt(0).getTop() < 0))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Handles release. While running is set it only clears active; otherwise it stores the elapsed
     * time since startTime and the current progress in ScrollState, and marks now as
     * repeatStartTime.
     */
    public final void updateScroll()
    {
        if (this.running)
        {
            this.active = false;
        }
        else
        {
            long now = AnimationUtils.currentAnimationTimeMillis();
            ScrollState state = this.scrollState;
            int elapsed = (int)(now - state.startTime);
            int limit = state.repeatCount;
            int clampedElapsed = 0;
            // The elapsed time is held between 0 and repeatCount (500 as set in the constructor),
            // so a negative gap records 0 and a longer gap records 500.
            if (elapsed > limit)
            {
                clampedElapsed = limit;
            }
            else if (elapsed >= 0)
            {
                clampedElapsed = elapsed;
            }
            state.totalDuration = clampedElapsed;
            state.easingFactor=state.getProgress(now);
            state.repeatStartTime=now;

        }
    }

}
