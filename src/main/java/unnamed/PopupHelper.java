/*
 * Static pass-through to PopupWindow.getMaxAvailableHeight for an anchor view, vertical offset and
 * decoration flag.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public abstract class PopupHelper {
    public static int getMaxAvailableHeight(PopupWindow popupWindow, View view, int yOffset, boolean ignoreBottomDecorations) {
        return popupWindow.getMaxAvailableHeight(view, yOffset, ignoreBottomDecorations);
    }
}
