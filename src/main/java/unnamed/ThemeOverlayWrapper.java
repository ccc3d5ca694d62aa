/*
 * Wraps a Context in an OverlayContextWrapper when the view's attributes or default style name a
 * materialThemeOverlay. It then layers any extra overlay styles and the view's own theme attribute
 * onto the wrapper's theme. The original context is returned unchanged when no overlay is set or
 * when it already carries the same overlay.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public abstract class ThemeOverlayWrapper {
    public static final int[] themeAttrs = {
        android.R.attr.theme,
        ThemeAttrIds.theme
    };
    public static final int[] materialThemeOverlayAttrs = {
        StyleAttrIds.materialThemeOverlay
    };

    public static Context wrapWithThemeOverlay(Context context, AttributeSet attrs, int defStyleAttr,
                                               int defStyleRes) {
        // Passes no extra overlay attributes, so only the material overlay and the theme attribute
        // are applied.
        return applyThemeOverlay(defStyleAttr, defStyleRes, context, attrs, new int[0]);
    }

    public static Context applyThemeOverlay(int defStyleAttr, int defStyleRes, Context context,
                                            AttributeSet attrs, int[] overlayAttrs) {
        int[] overlayThemeId = new int[1];
        TypedArray ta = context.obtainStyledAttributes(attrs, materialThemeOverlayAttrs, defStyleAttr,
                defStyleRes);
        overlayThemeId[0] = ta.getResourceId(0, 0);
        ta.recycle();

        boolean sameOverlay = (context instanceof OverlayContextWrapper)
                && ((OverlayContextWrapper) context).themeResId == overlayThemeId[0];

        // Comparing resource ids keeps repeated calls from nesting wrappers that carry the same
        // overlay.
        if (overlayThemeId[0] == 0 || sameOverlay) {
            return context;
        }

        Context wrapped = new OverlayContextWrapper(context, overlayThemeId[0]);
        int count = overlayAttrs.length;
        int[] overlayResIds = new int[count];

        if (overlayAttrs.length > 0) {
            TypedArray overlayTa = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr,
                    defStyleRes);
            for (int i = 0; i < overlayAttrs.length; i++) {
                overlayResIds[i] = overlayTa.getResourceId(i, 0);
            }
            overlayTa.recycle();
        }

        // Styles are applied with force set to true in this order, so each later one overrides
        // attributes set earlier. Extra overlays beat the material overlay, and the theme
        // attribute beats both.
        for (int resId : overlayResIds) {
            if (resId != 0) {
                wrapped.getTheme().applyStyle(resId, true);
            }
        }

        // Read from attrs alone, without the default style. android:theme wins, and the second id
        // is used only when android:theme is unset.
        TypedArray themeTa = context.obtainStyledAttributes(attrs, themeAttrs);
        int androidTheme = themeTa.getResourceId(0, 0);
        int appCompatTheme = themeTa.getResourceId(1, 0);
        themeTa.recycle();

        int themeToApply = androidTheme != 0 ? androidTheme : appCompatTheme;
        if (themeToApply != 0) {
            wrapped.getTheme().applyStyle(themeToApply, true);
        }

        return wrapped;
    }
}
