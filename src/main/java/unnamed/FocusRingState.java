/*
 * Drawable constant state for FocusRingDrawable, holding stroke, ring, inset, minimum size and
 * shape settings that drawables built from it share. The copy constructor starts each numeric
 * field at a sentinel, Integer.MIN_VALUE or NaN. Given a source, it copies the source's values,
 * passes known shape models through their builders, and copies the bounds rect and color-state
 * array. newDrawable hands this state to a new FocusRingDrawable.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.focus.FocusRingDrawable;

import java.util.Arrays;

public final class FocusRingState extends Drawable.ConstantState {

    /**
     * Combined by bitwise OR with the wrapped state's flags in getChangingConfigurations.
     */
    public int changingConfigs;

    public Drawable.ConstantState wrappedState;

    public boolean isCircular;

    public int strokeLeft;

    public boolean hasStroke;

    public int strokeTop;

    public int strokeRight;

    public int strokeBottom;

    public int strokeWidth;

    public float strokeAlpha;

    public int strokeColor;

    public float cornerRadius;

    public int padding;

    public ShapeSpec shapeAppearance;

    public Rect bounds;

    public int[] colorStates;

    public float focusRingAlpha;

    public int focusRingWidth;

    public float focusRingOffset;

    public int insetLeft;

    public float insetTop;

    public int insetRight;

    public int minWidth;

    public int minHeight;

    public FocusRingState(FocusRingState focusRingState) {
        changingConfigs = 0;
        isCircular = false;
        // MIN_VALUE and NaN mark a value as not given; because NaN never equals itself, code
        // checking the float fields has to use Float.isNaN.
        strokeLeft = Integer.MIN_VALUE;
        hasStroke = false;
        strokeTop = Integer.MIN_VALUE;
        strokeRight = Integer.MIN_VALUE;
        strokeBottom = Integer.MIN_VALUE;
        strokeWidth = Integer.MIN_VALUE;
        strokeAlpha = Float.NaN;
        strokeColor = Integer.MIN_VALUE;
        cornerRadius = Float.NaN;
        padding = Integer.MIN_VALUE;
        focusRingAlpha = Float.NaN;
        focusRingWidth = Integer.MIN_VALUE;
        focusRingOffset = Float.NaN;
        insetLeft = Integer.MIN_VALUE;
        insetTop = Float.NaN;
        insetRight = Integer.MIN_VALUE;
        shapeAppearance = null;
        minWidth = Integer.MIN_VALUE;
        minHeight = Integer.MIN_VALUE;
        bounds = null;
        // Without a source, this refers to FocusRingDrawable's static array itself rather than a
        // copy.
        colorStates = FocusRingDrawable.q;
        if (focusRingState != null) {
            // The wrapped state is shared by reference; without a source it stays null.
            wrappedState = focusRingState.wrappedState;
            changingConfigs = focusRingState.changingConfigs;
            isCircular = focusRingState.isCircular;
            strokeLeft = focusRingState.strokeLeft;
            hasStroke = focusRingState.hasStroke;
            strokeTop = focusRingState.strokeTop;
            strokeRight = focusRingState.strokeRight;
            strokeBottom = focusRingState.strokeBottom;
            strokeWidth = focusRingState.strokeWidth;
            strokeAlpha = focusRingState.strokeAlpha;
            strokeColor = focusRingState.strokeColor;
            cornerRadius = focusRingState.cornerRadius;
            padding = focusRingState.padding;
            focusRingAlpha = focusRingState.focusRingAlpha;
            focusRingWidth = focusRingState.focusRingWidth;
            focusRingOffset = focusRingState.focusRingOffset;
            insetLeft = focusRingState.insetLeft;
            insetTop = focusRingState.insetTop;
            insetRight = focusRingState.insetRight;
            minWidth = focusRingState.minWidth;
            minHeight = focusRingState.minHeight;
            ShapeSpec shape = focusRingState.shapeAppearance;
            // The two known shape model types are passed through toBuilder().build(); any other
            // ShapeSpec, including null, is shared as is.
            if (shape instanceof ShapeModel) {
                shapeAppearance = ((ShapeModel) shape).toBuilder().build();
            } else if (shape instanceof StateShapeModel) {
                shapeAppearance = ((StateShapeModel) shape).toBuilder().build();
            } else {
                shapeAppearance = shape;
            }
            if (focusRingState.bounds != null) {
                // A new Rect, so later changes to one state's bounds do not reach the other.
                bounds = new Rect(focusRingState.bounds);
            }
            int[] states = focusRingState.colorStates;
            // The source's array must not be null here, or Arrays.copyOf throws
            // NullPointerException.
            colorStates = Arrays.copyOf(states, states.length);
        }
    }

    public final int getChangingConfigurations() {
        Drawable.ConstantState constantState = wrappedState;
        // Example: own flags 0x4 and a wrapped state reporting 0x200 give 0x204; a null wrapped
        // state adds nothing.
        int changingConfigurations = constantState != null ? constantState.getChangingConfigurations() : 0;
        return changingConfigs | changingConfigurations;
    }

    public final Drawable newDrawable() {
        // Each call builds a new FocusRingDrawable around this same state, passing no Resources in
        // this overload.
        return new FocusRingDrawable(this, null, null);
    }

    public final Drawable newDrawable(Resources resources) {
        return new FocusRingDrawable(this, resources, null);
    }
}
