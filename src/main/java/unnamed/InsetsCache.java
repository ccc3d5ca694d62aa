/*
 * Collects window inset values and rectangles per inset type and pushes them to subclass hooks.
 * Each of the ten single-bit types from 1 to 512 gets a slot chosen by LocationFormatter.indexOf.
 * The constructor copies visible and bounding rectangles from the given LayoutState, and setInsets
 * stores per-type overrides. applyInsets passes the combined status and navigation values to
 * setSystemInsets, then hands any gesture and tappable overrides to their hooks. It does nothing
 * until setInsets has been called at least once.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

public abstract class InsetsCache {
    public final Rect[][] boundingRects;
    public final LayoutState insetsCompat;
    public InsetsValues[] typeInsets;
    public final Rect[][] visibleRects;

    public InsetsCache() {
        this(new LayoutState((LayoutState) null));
    }

    /**
     * populateRects is overridable and runs here, before any subclass field initializers.
     */
    public InsetsCache(LayoutState layoutState) {
        this.visibleRects = new Rect[10][];
        this.boundingRects = new Rect[10][];
        this.insetsCompat = layoutState;
        populateRects(layoutState);
    }

    public final void applyInsets() {
        InsetsValues[] insets = this.typeInsets;
        if (insets != null) {
            InsetsValues statusBarInsets = insets[0];
            InsetsValues navigationBarInsets = insets[1];
            LayoutState layoutState = this.insetsCompat;
            // Slots 0 and 1 that were never set fall back to the LayoutState's own values for
            // types 1 and 2 before the two are combined.
            if (navigationBarInsets == null) {
                navigationBarInsets = layoutState.impl.getInsets(2);
            }
            setSystemInsets(InsetsValues.combine(statusBarInsets == null ? layoutState.impl.getInsets(1) : statusBarInsets, navigationBarInsets));
            InsetsValues systemGestureInsets = this.typeInsets[LocationFormatter.indexOf(16)];
            if (systemGestureInsets != null) {
                onSystemGesturesInsets(systemGestureInsets);
            }
            InsetsValues mandatoryGestureInsets = this.typeInsets[LocationFormatter.indexOf(32)];
            if (mandatoryGestureInsets != null) {
                onMandatoryGesturesInsets(mandatoryGestureInsets);
            }
            InsetsValues tappableElementInsets = this.typeInsets[LocationFormatter.indexOf(64)];
            if (tappableElementInsets != null) {
                onTappableElementInsets(tappableElementInsets);
            }
        }
    }

    public void onMandatoryGesturesInsets(InsetsValues insetsValues) {
    }

    public void onSystemGesturesInsets(InsetsValues insetsValues) {
    }

    public void onTappableElementInsets(InsetsValues insetsValues) {
    }

    public void populateRects(LayoutState layoutState) {
        for (int type = 1; type <= 512; type <<= 1) {
            List<Rect> rects = layoutState.impl.getRects(type);
            int index = LocationFormatter.indexOf(type);
            this.visibleRects[index] = (Rect[]) rects.toArray(new Rect[rects.size()]);
            // Type 8 gets no bounding rectangles, so its boundingRects slot stays null.
            if (type != 8) {
                List<Rect> ignoringRects = layoutState.impl.getRectsIgnoringVisibility(type);
                this.boundingRects[index] = (Rect[]) ignoringRects.toArray(new Rect[ignoringRects.size()]);
            }
        }
    }

    /**
     * Every type whose bit is in the mask gets the same values; for example, mask 3 sets types 1
     * and 2, and bits above 512 are ignored.
     */
    public void setInsets(int typeMask, InsetsValues insetsValues) {
        if (this.typeInsets == null) {
            this.typeInsets = new InsetsValues[10];
        }
        for (int type = 1; type <= 512; type <<= 1) {
            if ((typeMask & type) != 0) {
                this.typeInsets[LocationFormatter.indexOf(type)] = insetsValues;
            }
        }
    }

    public abstract void setSystemInsets(InsetsValues insetsValues);

    public abstract void setVisibleInsets(InsetsValues insetsValues);

    public abstract LayoutState createInsetsCompat();
}
