/*
 * Static helper that sets a view's pointer icon through View.setPointerIcon.
 */
package unnamed;

import android.view.PointerIcon;
import android.view.View;

public abstract class PointerIconUtils {
    public static void setViewPointerIcon(View view, PointerIcon pointerIcon) {
        view.setPointerIcon(pointerIcon);
    }
}
