/*
 * Popup forwarding listener for two kinds of view: kind 0 wraps an ActionMenuItemView and kind 1
 * an OverflowButton. When forwarding starts, kind 0 invokes the item and succeeds only if its
 * popup is then showing, while kind 1 shows the overflow and always succeeds. getPopup finds the
 * relevant MenuPopupHelper's popup for either kind. tryShowMenu hides the overflow for kind 1
 * unless an open is pending, and defers to the base class for kind 0.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class MenuItemForwardingListener extends PopupForwardingListener {
    public final int kind;
    public final View sourceView;

    /**
     * sourceView is the first argument, while the base class receives the second.
     */
    public MenuItemForwardingListener(OverflowButton view, OverflowButton anchor) {
        super(anchor);
        kind = 1;
        sourceView = view;
    }

    public MenuItemForwardingListener(ActionMenuItemView view) {
        super(view);
        kind = 0;
        sourceView = view;
    }

    @Override
    public final boolean onForwardingStarted() {
        int kind = this.kind;
        boolean result = true;
        View sourceView = this.sourceView;
        switch (kind) {
            case 0:
                ActionMenuItemView actionMenuItemView = (ActionMenuItemView) sourceView;
                MenuItemInvoker invoker = actionMenuItemView.k;
                // Returns true only when an invoker exists, it accepts the item, and the popup is
                // non-null and showing; every other case returns false.
                if (invoker != null && invoker.invokeItem(actionMenuItemView.h)) {
                    ShowablePopup popup = getPopup();
                    if (popup != null && popup.isShowing()) {
                        return result;
                    }
                }
                return false;
            default:
                ActionMenuController controller = ((OverflowButton) sourceView).controller;
                // The overflow kind asks its controller to show the overflow and then always
                // reports success.
                controller.showOverflow();
                return true;
        }
    }

    @Override
    public final ShowablePopup getPopup() {
        int kind = this.kind;
        PopupMenuView popupView = null;
        View sourceView = this.sourceView;
        switch (kind) {
            case 0:
                ActionMenuItemView actionMenuItemView = (ActionMenuItemView) sourceView;
                ItemPopupCallback callback = actionMenuItemView.m;
                // Follows the callback to its presenter's action-button popup helper; a null
                // callback or a null helper yields a null popup.
                if (callback != null) {
                    MenuPopupHelper menuPopupHelper = ((PresenterPopupCallback) callback).presenter.actionButtonPopup;
                    if (menuPopupHelper != null) {
                        popupView = menuPopupHelper.getPopup();
                    }
                }
                return popupView;
            default:
                ActionMenuController controller = ((OverflowButton) sourceView).controller;
                MenuPopupHelper menuPopupHelper2 = controller.overflowPopup;
                if (menuPopupHelper2 != null) {
                    popupView = menuPopupHelper2.getPopup();
                }
                return popupView;
        }
    }

    @Override
    public boolean tryShowMenu() {
        int kind;
        boolean result;
        kind = this.kind;
        View sourceView = this.sourceView;
        switch (kind) {
            case 1:
                ActionMenuController helper = ((OverflowButton) sourceView).controller;
                // While pendingOpen is set, nothing is hidden and false is returned.
                if (helper.pendingOpen != null) {
                    result = false;
                } else {
                    helper.hideOverflow();
                    result = true;
                }
                return result;
            default:
                return super.tryShowMenu();
        }
    }
}
