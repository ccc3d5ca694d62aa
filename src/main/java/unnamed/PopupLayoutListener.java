/*
 * Global-layout callback that keeps a popup consistent with its anchor after each layout pass, by
 * refreshing, re-showing or dismissing it. Only the spinner branch removes the listener, so that
 * branch runs once; the others keep firing on every layout while registered.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.Iterator;

public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int type;

    public final Object target;

    public PopupLayoutListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    // The type selects which kind of popup the target is.
    @Override
    public final void onGlobalLayout() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                AppCompatSpinner spinner = (AppCompatSpinner) obj;
                if (!spinner.getInternalPopup().b()) {
                    spinner.f.o(spinner.getTextDirection(), spinner.getTextAlignment());
                }
                // When the observer is null, the listener stays registered.
                ViewTreeObserver viewTreeObserver = spinner.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                    return;
                }
                return;
            case 1:
                DropdownPopup dropdownPopup = (DropdownPopup) obj;
                View view = dropdownPopup.anchorView;
                // A detached anchor, or one with no visible area, dismisses the popup;
                // getGlobalVisibleRect also writes the anchor's visible bounds into visibleRect.
                if (!view.isAttachedToWindow() || !view.getGlobalVisibleRect(dropdownPopup.visibleRect)) {
                    dropdownPopup.dismiss();
                    return;
                } else {
                    dropdownPopup.updateLayout();
                    dropdownPopup.show();
                    return;
                }
            case 2:
                MenuPopup menuPopup = (MenuPopup) obj;
                ArrayList<PopupEntry> mItems = menuPopup.items;
                // Nothing happens unless the popup is showing, has an entry, and the first entry's
                // controller is not hidden.
                if (menuPopup.isShowing() && mItems.size() > 0 && !mItems.get(0).controller.hidden) {
                    View anchor = menuPopup.anchorView;
                    // A missing or hidden anchor dismisses the popup instead of refreshing its
                    // entries.
                    if (anchor == null || !anchor.isShown()) {
                        menuPopup.dismiss();
                        return;
                    }
                    Iterator<PopupEntry> iterator = mItems.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().controller.refresh();
                    }
                    return;
                }
                return;
            default:
                SubmenuPopup submenuPopup = (SubmenuPopup) obj;
                PopupController menuPopupHelper = submenuPopup.controller;
                // Same rules for a single controller: a shown anchor refreshes it, and a missing
                // or hidden one dismisses the popup.
                if (submenuPopup.isShowing() && !menuPopupHelper.hidden) {
                    View anchorView = submenuPopup.anchorView;
                    if (anchorView != null && anchorView.isShown()) {
                        menuPopupHelper.refresh();
                        return;
                    } else {
                        submenuPopup.dismiss();
                        return;
                    }
                }
                return;
        }
    }
}
