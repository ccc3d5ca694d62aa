/*
 * Adapts a menu's items to a list while hiding one item. The item held in the menu's v field is
 * looked up in the list j, and its index is skipped by both getCount and getItem. showAllItems
 * chooses which list is shown: j, refreshed by calling i(), or the list returned by l(). The
 * hidden index is always found in j, even when the l() list is shown. notifyDataSetChanged
 * recomputes that index before the list redraws, and getView binds each row and adds group
 * dividers.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
    public final boolean showAllItems;
    public final LayoutInflater inflater;
    public boolean forceShowIcon;
    public final ve1 menu;
    public final int itemLayoutRes;
    /**
     * Holds the index of the hidden item, or -1 when no item is hidden.
     */
    public int checkedPosition;

    public MenuItemAdapter(ve1 menu, LayoutInflater inflater, boolean showAllItems, int itemLayoutRes) {
        this.checkedPosition = -1;
        this.showAllItems = showAllItems;
        this.inflater = inflater;
        this.menu = menu;
        this.itemLayoutRes = itemLayoutRes;
        this.updateCheckedPosition();
    }

    /**
     * Scans j for the identical item object (compared with ==) and keeps the first match. It
     * resets to -1 when v is null or v is not in the list.
     */
    public final void updateCheckedPosition() {
        ve1 menuBuilder = this.menu;
        bf1 menuItemImpl = menuBuilder.v;
        if (menuItemImpl != null) {
            menuBuilder.i();
            ArrayList menuItemImpls = menuBuilder.j;
            int count = menuItemImpls.size();
            for (int i = 0; i < count; ++i) {
                bf1 menuItemImpl2 = (bf1)menuItemImpls.get(i);
                if (menuItemImpl2 != menuItemImpl) continue;
                this.checkedPosition = i;
                return;
            }
        }
        this.checkedPosition = -1;
    }

    @Override
    public final bf1 getItem(int position) {
        ArrayList menuItemImpls;
        if (this.showAllItems) {
            this.menu.i();
            menuItemImpls = this.menu.j;
        } else {
            menuItemImpls = this.menu.l();
        }
        // Shifts positions past the hidden item. With checkedPosition 2, positions 0 and 1 map to
        // themselves, 2 maps to 3, and 3 maps to 4.
        if (this.checkedPosition >= 0 && position >= this.checkedPosition) {
            ++position;
        }
        return (bf1)menuItemImpls.get(position);
    }

    @Override
    public final int getCount() {
        ArrayList menuItemImpls;
        if (this.showAllItems) {
            this.menu.i();
            menuItemImpls = this.menu.j;
        } else {
            menuItemImpls = this.menu.l();
        }
        // Reports one row fewer when an item is hidden, so the largest mapped position stays
        // inside the list.
        if (this.checkedPosition < 0) {
            return menuItemImpls.size();
        }
        return menuItemImpls.size() - 1;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflates a new row only when no recycled view is given. attachToRoot is false
            // because the list attaches the row itself.
            view = this.inflater.inflate(this.itemLayoutRes, viewGroup, false);
        }
        int groupId = this.getItem((int)position).b;
        int previousPosition = position - 1;
        // Defaulting to the row's own group means the first row never gets a divider.
        int previousGroupId = groupId;
        if (previousPosition >= 0) {
            previousGroupId = this.getItem((int)previousPosition).b;
        }
        // A divider is shown where the group changes from the previous item
        ((ListMenuItemView)view).setGroupDividerEnabled(this.menu.m() && groupId != previousGroupId ? true : false);
        if (this.forceShowIcon) {
            ((ListMenuItemView)view).setForceShowIcon(true);
        }
        ((MenuItemHolder)view).bindItem(this.getItem((int)position));
        return view;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Recomputes the hidden index first, so the counts and positions the list reads next
        // already skip the right item.
        this.updateCheckedPosition();
        super.notifyDataSetChanged();
    }
}
