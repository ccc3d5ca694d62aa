/*
 * Builds and maintains a MaterialButton's background: a RippleDrawable wrapping an InsetDrawable
 * around a two-layer LayerDrawable, with a separate shape drawable as the ripple mask. Layer 0 is
 * a transparent-filled stroke drawable and layer 1 is the tinted main drawable. updateBackground
 * reads the public style fields (shape model, tint, stroke colour, corner radius, insets, ripple
 * colour) and rebuilds the whole stack. updateShapeAppearance and updateTintColors instead reach
 * into the existing stack through findMaterialLayer and rippleBackground, changing shape or stroke
 * without a rebuild. Callers set the fields first, then call the matching update method.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.focus.FocusRingDrawable;

import java.lang.ref.WeakReference;

public final class ButtonBackgroundHelper {
    public final MaterialButton button;
    public boolean enabled = true;
    public int insetBottom;
    public int insetEnd;
    public int insetStart;
    public int insetTop;
    public boolean shouldRedraw;
    public ShapeFactory shapeAppearanceModel;
    public ShapeStateModel shapeAppearance;
    public Scheduler shapeOverlay;
    public boolean useSurfaceColor = false;
    public int cornerRadius;
    public ShapeDrawableState2 maskDrawable;
    public ColorStateList strokeColor;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public ColorStateList rippleColor;
    public int rippleAlpha;
    public int strokeWidth;
    public boolean checkable;
    /**
     * When true, setInsets only adjusts padding and leaves the current background in place.
     */
    public boolean backgroundReady = false;
    /**
     * The last stack built by updateBackground. findMaterialLayer and updateShapeAppearance read
     * it, so it stays null until the first rebuild.
     */
    public RippleDrawable rippleBackground;

    public ButtonBackgroundHelper(MaterialButton button, ShapeFactory shape) {
        this.button = button;
        this.shapeAppearanceModel = shape;
    }

    // Layer 0 holds the surface drawable, layer 1 the main drawable.
    public final ShapeDrawableState2 findMaterialLayer(boolean surfaceLayer) {
        LayerDrawable layer = this.rippleBackground;
        if (layer != null && layer.getNumberOfLayers() > 0) {
            // Unwraps ripple → InsetDrawable → LayerDrawable. The casts hold only for a stack
            // built by updateBackground.
            Drawable drawable = ((LayerDrawable) ((InsetDrawable) this.rippleBackground.getDrawable(0)).getDrawable()).getDrawable(!surfaceLayer ? 1 : 0);
            return (ShapeDrawableState2) drawable;
        }
        return null;
    }

    /**
     * Treats the insets as part of the padding. Each side's padding moves by the change in inset:
     * padding 10, old inset 4 and new inset 6 give padding 12, so the content keeps its spacing
     * inside the drawn area.
     */
    public final void setInsets(int start, int top, int end, int bottom) {
        MaterialButton button = this.button;
        int currentStart = button.getPaddingStart();
        int currentTop = button.getPaddingTop();
        int currentEnd = button.getPaddingEnd();
        int currentBottom = button.getPaddingBottom();
        int oldStart = this.insetStart;
        int oldEnd = this.insetEnd;
        int oldTop = this.insetTop;
        int oldBottom = this.insetBottom;
        this.insetStart = start;
        this.insetTop = top;
        this.insetEnd = end;
        this.insetBottom = bottom;

        // A rebuild is the only way the InsetDrawable picks up new insets, because insets are
        // fixed when it is constructed.
        if (!this.backgroundReady) {
            updateBackground();
        }

        // The old inset values were captured before the fields were overwritten. Without that, the
        // difference would always be zero.
        button.setPaddingRelative(currentStart + start - oldStart, currentTop + top - oldTop, currentEnd + end - oldEnd, currentBottom + bottom - oldBottom);
    }

    public final void updateBackground() {
        ShapeDrawableState2 mainDrawable = new ShapeDrawableState2(this.shapeAppearanceModel);
        ShapeStateModel shapeAppearance = this.shapeAppearance;
        if (shapeAppearance != null) {
            mainDrawable.setShapeAppearance(shapeAppearance);
        }

        Scheduler overlay = this.shapeOverlay;
        if (overlay != null) {
            mainDrawable.scheduler = overlay;
        }

        Context context = this.button.getContext();
        mainDrawable.setContext(context);
        mainDrawable.setTintList(this.tintList);
        PorterDuff.Mode tintMode = this.tintMode;
        if (tintMode != null) {
            mainDrawable.setTintMode(tintMode);
        }

        float cornerRadius = (float)this.cornerRadius;
        ColorStateList strokeColor = this.strokeColor;
        mainDrawable.shapeState.cornerRadius = cornerRadius;
        mainDrawable.invalidateSelf();
        mainDrawable.setStrokeColor(strokeColor);

        ShapeDrawableState2 strokeDrawable = new ShapeDrawableState2(this.shapeAppearanceModel);
        shapeAppearance = this.shapeAppearance;
        if (shapeAppearance != null) {
            strokeDrawable.setShapeAppearance(shapeAppearance);
        }

        // Tint 0 makes this layer's fill fully transparent, so only its stroke shows beneath the
        // main drawable.
        strokeDrawable.setTint(0);
        float cornerRadius2 = (float)this.cornerRadius;
        int colorInt = 0;
        // The stroke takes the theme's colorSurface only when useSurfaceColor is set. Otherwise it
        // uses colour 0, which is transparent.
        if (this.useSurfaceColor) {
            int colorSurface = StyleAttrIds.colorSurface;
            View button = this.button;
            int colorFromAttr = LogWriter.getThemeColor(button, colorSurface);
            Context context2 = button.getContext();
            colorInt = CellIdentityReflection.resolveColor(context2, colorFromAttr);
        }

        strokeDrawable.shapeState.cornerRadius = cornerRadius2;
        strokeDrawable.invalidateSelf();
        strokeDrawable.setStrokeColor(ColorStateList.valueOf(colorInt));

        ShapeDrawableState2 combinedDrawable = this.maskDrawable = new ShapeDrawableState2(this.shapeAppearanceModel);
        shapeAppearance = this.shapeAppearance;
        if (shapeAppearance != null) {
            combinedDrawable.setShapeAppearance(shapeAppearance);
        }

        // Tint -1 is opaque white. A ripple mask needs an opaque area to bound where the ripple
        // draws.
        this.maskDrawable.setTint(-1);
        ColorStateList sanitizedRipple = ColorStateLists.sanitize(this.rippleColor);
        // Array order fixes the layer indices that findMaterialLayer depends on: index 0 is the
        // stroke drawable, index 1 the main drawable.
        Drawable[] layers = new Drawable[]{strokeDrawable, mainDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        int insetStart = this.insetStart;
        int insetTop = this.insetTop;
        int insetEnd = this.insetEnd;
        int insetBottom = this.insetBottom;
        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, insetStart, insetTop, insetEnd, insetBottom);
        ShapeDrawableState2 masked = this.maskDrawable;
        RippleDrawable rippleDrawable = new RippleDrawable(sanitizedRipple, insetDrawable, masked);

        FocusRingDrawable.f(context, rippleDrawable, null);
        // Stored before findMaterialLayer runs below, since that lookup reads this field.
        this.rippleBackground = rippleDrawable;

        this.button.setInternalBackground(rippleDrawable);
        ShapeDrawableState2 materialLayer = this.findMaterialLayer(false);
        if (materialLayer != null) {
            materialLayer.setRippleAlpha(this.rippleAlpha);
            // A freshly built drawable has no state, so the button's current pressed, enabled and
            // other states are pushed in at once.
            int[] drawableState = this.button.getDrawableState();
            materialLayer.setState(drawableState);
        }

        Drawable background = this.button.getBackground();
        FocusRingDrawable ringDrawable = FocusRingDrawable.c(background);
        if (ringDrawable != null) {
            // The main layer is held weakly, so this link does not keep a replaced background
            // alive.
            WeakReference ref = new WeakReference(materialLayer);
            ringDrawable.h = ref;
        }
    }

    /**
     * Reapplies shapeAppearanceModel, plus shapeAppearance when present, to both layers and the
     * mask in place. Drawable colours and the ripple are left untouched.
     */
    public final void updateShapeAppearance() {
        ShapeDrawableState2 primary = findMaterialLayer(false);
        if (primary != null) {
            primary.applyShapeModel(shapeAppearanceModel);
            if (shapeAppearance != null) {
                primary.setShapeAppearance(shapeAppearance);
            }
        }

        ShapeDrawableState2 secondary = findMaterialLayer(true);
        if (secondary != null) {
            secondary.applyShapeModel(shapeAppearanceModel);
            if (shapeAppearance != null) {
                secondary.setShapeAppearance(shapeAppearance);
            }
        }

        ShapeDrawableBase maskLayer = null;
        if (rippleBackground != null) {
            // The mask passed to the RippleDrawable constructor is stored under the
            // android.R.id.mask layer id.
            Drawable candidate = rippleBackground.findDrawableByLayerId(android.R.id.mask);
            if (candidate instanceof ShapeDrawableBase) {
                maskLayer = (ShapeDrawableBase) candidate;
            }
        }

        if (maskLayer != null) {
            if (maskLayer instanceof ShapeDrawableState2) {
                ShapeDrawableState2 maskState2 = (ShapeDrawableState2) maskLayer;
                maskState2.applyShapeModel(shapeAppearanceModel);
                if (shapeAppearance != null) {
                    maskState2.setShapeAppearance(shapeAppearance);
                }
            } else {
                // For a mask that is not a ShapeDrawableState2, only the ShapeReceiver from
                // withShape() is applied, and shapeAppearance is ignored.
                ShapeFactory model = shapeAppearanceModel;
                ShapeReceiver receiver = model.withShape();
                maskLayer.setShapeAppearanceModel(receiver);
            }
        }
    }

    /**
     * Refreshes corner radius and stroke colours on the existing layers. It does nothing until
     * updateBackground has built the stack.
     */
    public final void updateTintColors() {
        ShapeDrawableState2 primary = findMaterialLayer(false);
        ShapeDrawableState2 secondary = findMaterialLayer(true);
        if (primary != null) {
            float cornerRadius = (float)this.cornerRadius;
            ColorStateList strokeColor = this.strokeColor;
            primary.shapeState.cornerRadius = cornerRadius;
            primary.invalidateSelf();
            primary.setStrokeColor(strokeColor);
            // The surface-stroke layer is updated only inside the primary branch, so both layers
            // change together.
            if (secondary != null) {
                float cornerRadius2 = (float)this.cornerRadius;
                int colorInt = 0;
                if (useSurfaceColor) {
                    int colorSurface = StyleAttrIds.colorSurface;
                    View button = this.button;
                    int colorFromAttr = LogWriter.getThemeColor(button, colorSurface);
                    Context context = button.getContext();
                    colorInt = CellIdentityReflection.resolveColor(context, colorFromAttr);
                }
                secondary.shapeState.cornerRadius = cornerRadius2;
                secondary.invalidateSelf();
                secondary.setStrokeColor(ColorStateList.valueOf(colorInt));
            }
        }
    }
}
