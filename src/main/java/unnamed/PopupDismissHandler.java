/*
 * Forwards a PopupWindow dismiss event to the owning PopupMenuController's dismiss method.
 */
package unnamed;

import android.widget.PopupWindow;

public final class PopupDismissHandler implements PopupWindow.OnDismissListener {
    public final PopupMenuController popupOwner;

    public PopupDismissHandler(PopupMenuController controller) {
        this.popupOwner = controller;
    }

    @Override
    public final void onDismiss() {
        this.popupOwner.dismiss();
    }
}
