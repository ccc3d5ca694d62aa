/*
 * Counts visible menu items: a top-level item without a submenu adds to both counters, while a
 * submenu's children add only to visibleCount and its header item adds to neither. The constructor
 * builds a flattened list with EmptyMenuItem separators around each submenu as it counts.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

public final class MenuItemCounter {
    public int visibleCount = 0;
    public int topLevelVisibleCount = 0;

    public MenuItemCounter(MenuModel menu) {
        ArrayList arrayList = new ArrayList();
        arrayList.clear();
        this.visibleCount = 0;
        this.topLevelVisibleCount = 0;
        for (int i = 0; i < menu.items.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.hasSubMenu()) {
                // A separator goes before a visible submenu header unless the list is empty or
                // already ends with one.
                if (!arrayList.isEmpty() && !(arrayList.get(arrayList.size() - 1) instanceof EmptyMenuItem) && item.isVisible()) {
                    arrayList.add(new EmptyMenuItem());
                }

                arrayList.add(item);
                Menu subMenu = item.getSubMenu();
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subItem = subMenu.getItem(j);
                    // Children of a hidden header are hidden too, which also keeps them out of
                    // visibleCount; this changes the menu's own items.
                    if (!item.isVisible())
                        subItem.setVisible(false);
                    arrayList.add(subItem);
                    if (subItem.isVisible())
                        this.visibleCount++;
                }

                arrayList.add(new EmptyMenuItem());
            } else {
                arrayList.add(item);
                if (item.isVisible()) {
                    this.visibleCount++;
                    this.topLevelVisibleCount++;
                }
            }
        }

        // The separator after the last submenu is dropped.
        if (!arrayList.isEmpty() && arrayList.get(arrayList.size() - 1) instanceof EmptyMenuItem)
            arrayList.remove(arrayList.size() - 1);
    }
}
