/*
 * Runnable for a PopupController's drop-down. Kind 0 hides the list selection and requests a
 * layout. Any other kind re-shows the popup only when the list is attached, holds more items than
 * visible children, and has no more children than expandMaximum.
 */
package unnamed;

import android.view.View;

public final class SwitchedViewRunnable implements Runnable {
    public final int kind;
    public final PopupController owner;

    public SwitchedViewRunnable(PopupController popupController, int sw) {
        this.kind = sw;
        this.owner = popupController;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ListPopup list = owner.dropDownList;
                // With no drop-down list there is nothing to update, so the run ends.
                if (list != null) {
                    list.setListSelectionHidden(true);
                    list.requestLayout();
                    return;
                }
                return;
            default:
                View attached = owner.dropDownList;
                // All three conditions must hold; otherwise the popup is left as it is.
                if (attached != null && attached.isAttachedToWindow() && owner.dropDownList.getCount() > owner.dropDownList.getChildCount() && owner.dropDownList.getChildCount() <= owner.expandMaximum) {
                    owner.popup.setInputMethodMode(2);
                    owner.show();
                    return;
                }
                return;
        }
    }
}
