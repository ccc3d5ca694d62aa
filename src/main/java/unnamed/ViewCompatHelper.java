/*
 * Static helpers for views. Two forward to saveAttributeDataForStyleable with defStyleRes in one
 * of its last two int positions and 0 in the other, and one turns off force dark for a view. Both
 * View methods exist from API level 29, so callers must check the SDK version first.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewCompatHelper {
    public static void saveStyleableAttributes(CoordinatorLayout layout, Context context, int[] attrs, AttributeSet set, TypedArray a, int defStyleRes) {
        layout.saveAttributeDataForStyleable(context, attrs, set, a, 0, defStyleRes);
    }

    public static void saveStyleableAttributesReversed(CoordinatorLayout layout, Context context, int[] attrs, AttributeSet set, TypedArray a, int defStyleRes) {
        // Here defStyleRes goes in the defStyleAttr position and 0 in the defStyleRes position.
        layout.saveAttributeDataForStyleable(context, attrs, set, a, defStyleRes, 0);
    }

    public static void disableForceDark(View view) {
        view.setForceDarkAllowed(false);
    }
}
