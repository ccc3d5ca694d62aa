/*
 * Lists a menu's visible items while hiding the currently expanded one. updateExcludedIndex finds
 * that item's position, and getCount and getItem shift the count and positions around it.
 * notifyDataSetChanged recomputes the index before notifying, so the hidden slot follows menu
 * changes.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public final class ExcludedItemAdapter extends BaseAdapter
{
    public final ListMenuPresenter picker;
    public int excludedIndex = -1;

    public ExcludedItemAdapter(ListMenuPresenter picker)
    {
        this.picker = picker;
        updateExcludedIndex();
    }

    /**
     * Sets excludedIndex to the expanded item's position in visibleItems, or to -1 when nothing is
     * expanded or the expanded item is not among the visible ones.
     */
    public final void updateExcludedIndex()
    {
        MenuBuilder picker = this.picker.menu;
        MenuItemImpl holder = picker.expandedItem;
        if (holder != null)
        {
            picker.refreshItems();
            ArrayList<MenuItemImpl> picker1 = picker.visibleItems;
            int size = picker1.size();
            int i;
            for (i = 0; i < size; i++)
                if (picker1.get(i) == holder)
                {
                    excludedIndex = i;
                    return;
                }
        }
        excludedIndex = -1;
    }

    @Override
    public final MenuItemImpl getItem(int position)
    {
        MenuBuilder item = picker.menu;
        item.refreshItems();
        ArrayList<MenuItemImpl> picker = item.visibleItems;
        // Positions at or past the hidden slot skip over it. With excludedIndex 2, adapter
        // position 2 maps to visible item 3, while positions 0 and 1 stay as they are.
        if ((excludedIndex >= 0) && (position >= excludedIndex))
            position += 1;
        return picker.get(position);
    }

    @Override
    public final int getCount()
    {
        MenuBuilder picker = this.picker.menu;
        picker.refreshItems();
        int count = picker.visibleItems.size();
        // One row fewer while an item is hidden.
        if (excludedIndex >= 0)
            count--;
        return count;
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // Rows are cast to MenuItemHolder, so both recycled views and itemLayout must produce that
        // view type.
        if (convertView == null)
            convertView = picker.inflater.inflate(picker.itemLayout, parent, false);

        ((MenuItemHolder)convertView).setItemData(getItem(position));
        return convertView;
    }

    @Override
    public final void notifyDataSetChanged()
    {
        // The index is refreshed first, so views rebuilt after the superclass call see the new
        // count and mapping.
        updateExcludedIndex();
        super.notifyDataSetChanged();
    }
}
