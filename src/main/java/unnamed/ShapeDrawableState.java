/*
 * Constant state for a shape drawable that adds a bounds rectangle to ShapeStateBase; newDrawable
 * builds a BoundedShapeDrawable tied to this state.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class ShapeDrawableState extends ShapeStateBase {
    public final RectF bounds;

    public ShapeDrawableState(ShapeDrawableState shapeDrawableState) {
        super(shapeDrawableState);
        // The copy shares the same RectF object, so a change to one state's bounds shows in the
        // other.
        this.bounds = shapeDrawableState.bounds;
    }

    public ShapeDrawableState(ShapeAppearance shapeAppearance, RectF rectF) {
        super(shapeAppearance);
        this.bounds = rectF;
    }

    @Override
    public final Drawable newDrawable() {
        BoundedShapeDrawable drawable = new BoundedShapeDrawable(this);
        // drawableState is set to this state, then the drawable is invalidated so it redraws with
        // it.
        drawable.drawableState = this;
        drawable.invalidateSelf();
        return drawable;
    }
}
