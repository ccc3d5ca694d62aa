/*
 * Connects a menu shown in a dialog to that dialog. Dialog clicks run the chosen item's action,
 * dismissing the dialog tells the presenter the menu closed, and closing the menu dismisses the
 * dialog. Menu and Back keys are tracked from press to release, so only a full press closes the
 * menu; other keys go to the menu's shortcuts. The adapter, dialog and menu fields must be set
 * before the dialog delivers events.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public final class MenuDialogHelper implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, MenuPresenterCallback {
    public ListMenuPresenter adapter;
    public AlertDialogBuilder dialog;
    public MenuBuilder menu;

    @Override // unnamed.MenuPresenterCallback
    public final boolean onOpenSubMenu(MenuBuilder subMenu) {
        return false;
    }

    @Override // unnamed.MenuPresenterCallback
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // Dismisses on a close of this menu or of all menus; a close of some other submenu leaves
        // the dialog open.
        if (allMenusAreClosing || menu == this.menu) {
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        }
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        ListMenuPresenter listMenuPresenter = this.adapter;
        ExcludedItemAdapter listAdapter = listMenuPresenter.adapter;
        // The presenter's adapter is created lazily and stored back, so later clicks reuse the
        // same one.
        if (listAdapter == null) {
            listAdapter = new ExcludedItemAdapter(listMenuPresenter);
            listMenuPresenter.adapter = listAdapter;
        }
        this.menu.performItemAction(listAdapter.getItem(which), null, 0);
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        this.adapter.onCloseMenu(this.menu, true);
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        MenuBuilder menu = this.menu;
        // 82 and 4 are KeyEvent.KEYCODE_MENU and KEYCODE_BACK; action 0 is ACTION_DOWN and 1 is
        // ACTION_UP. A first down press starts tracking and is consumed, and the matching
        // uncanceled up closes the menu and the dialog. Repeats, untracked ups and a missing
        // window or dispatcher state fall through to performShortcut.
        if (keyCode == 82 || keyCode == 4) {
            if (event.getAction() == 0 && event.getRepeatCount() == 0) {
                Window window = this.dialog.getWindow();
                if (window != null) {
                    View decor = window.getDecorView();
                    if (decor != null) {
                        KeyEvent.DispatcherState state = decor.getKeyDispatcherState();
                        if (state != null) {
                            state.startTracking(event, this);
                            return true;
                        }
                    }
                }
            } else if (event.getAction() == 1 && !event.isCanceled()) {
                Window window2 = this.dialog.getWindow();
                if (window2 != null) {
                    View decor2 = window2.getDecorView();
                    if (decor2 != null) {
                        KeyEvent.DispatcherState state2 = decor2.getKeyDispatcherState();
                        if (state2 != null && state2.isTracking(event)) {
                            menu.close(true);
                            dialog.dismiss();
                            return true;
                        }
                    }
                }
            }
        }
        return menu.performShortcut(keyCode, event, 0);
    }
}
