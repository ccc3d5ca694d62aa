/*
 * Shows a MenuBuilder's items as a list through an ExcludedItemAdapter, performs the tapped item,
 * and forwards menu-close events to an optional callback. Selecting a submenu opens it in a
 * dialog: a MenuDialogHelper is created with a new presenter of this class, which it owns and uses
 * as its callback target. The adapter is created lazily and refreshed through notifyDataSetChanged
 * whenever the menu view updates or a menu is bound.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.ExpandedMenuView;

public final class ListMenuPresenter implements MenuPresenter, AdapterView.OnItemClickListener {

    public MenuBuilder menu;
    public ExpandedMenuView menuView;
    public MenuPresenterCallback callback;
    public ExcludedItemAdapter adapter;
    public final int itemLayout;
    public Context context;
    public LayoutInflater inflater;

    public ListMenuPresenter(final ContextWrapper context, final int itemLayout) {
        this.itemLayout = itemLayout;
        this.context = context;
        // The inflater is created eagerly from the constructor context.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final void onCloseMenu(final MenuBuilder menu, final boolean allMenusAreClosing) {
        final MenuPresenterCallback callback = this.callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public final boolean onSubMenuSelected(final SubMenuBuilder subMenu) {
        // A submenu with no visible items opens no dialog and returns false, so the callback's
        // onOpenSubMenu is not called.
        final boolean hasVisibleItems = subMenu.hasVisibleItems();
        final Context subMenuContext = subMenu.context;
        if (!hasVisibleItems) {
            return false;
        }
        final MenuDialogHelper dialogHelper = new MenuDialogHelper();
        dialogHelper.menu = subMenu;
        final UptunnelStore dialogBuilder = new UptunnelStore(subMenuContext);
        final AlertBuilder builder = (AlertBuilder) dialogBuilder.params;
        // The dialog's list uses a separate presenter, built from the builder's context. The
        // helper is set as that presenter's callback, so close events from the dialog reach the
        // helper rather than this presenter.
        final ListMenuPresenter presenter = new ListMenuPresenter(builder.context, R.layout.abc_list_menu_item_layout);
        dialogHelper.adapter = presenter;
        presenter.callback = dialogHelper;
        subMenu.attachPresenter(presenter, subMenuContext);
        final ListMenuPresenter adapter1 = dialogHelper.adapter;
        ExcludedItemAdapter adapter2 = adapter1.adapter;
        // The adapter is created lazily on first use and cached on the inner presenter, so later
        // calls reuse it.
        if (adapter2 == null) {
            adapter2 = new ExcludedItemAdapter(adapter1);
            adapter1.adapter = adapter2;
        }
        builder.listAdapter = adapter2;
        builder.onClickListener = dialogHelper;
        final View subMenuView = subMenu.customView;
        // A custom view replaces the title and icon; the two are set only when there is no custom
        // view.
        if (subMenuView != null) {
            builder.customView = subMenuView;
        } else {
            builder.title = subMenu.title;
            builder.icon = subMenu.icon;
        }

        builder.keyListener = dialogHelper;
        // The helper is set as the dismiss listener right after the dialog is created and before
        // it is shown.
        dialogHelper.dialog = dialogBuilder.createDialog();
        dialogHelper.dialog.setOnDismissListener(dialogHelper);
        final WindowManager.LayoutParams attributes = dialogHelper.dialog.getWindow().getAttributes();
        attributes.type = 1003;
        attributes.flags |= 0x00020000;
        dialogHelper.dialog.show();
        // The outer callback is notified only after the dialog is showing.
        final MenuPresenterCallback callback = this.callback;
        if (callback != null) {
            callback.onOpenSubMenu(subMenu);
        }
        return true;
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final boolean expandItemActionView(final MenuItemImpl item) {
        return false;
    }

    @Override
    public final boolean collapseItemActionView(final MenuItemImpl item) {
        return false;
    }

    /**
     * Does nothing until an adapter has been created.
     */
    @Override
    public final void updateMenuView() {
        final ExcludedItemAdapter adapter;
        if ((adapter = this.adapter) != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void initForMenu(final Context context, final MenuBuilder menu) {
        if (this.context != null) {
            this.context = context;
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }
        }

        this.menu = menu;
        final ExcludedItemAdapter adapter;
        if ((adapter = this.adapter) != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void setCallback(final MenuPresenterCallback callback) {
        throw null;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        // Looks up the item at the clicked position in the adapter and performs it with flags 0,
        // passing this presenter as the source.
        this.menu.performItem(this.adapter.getItem(position), this, 0);
    }
}
