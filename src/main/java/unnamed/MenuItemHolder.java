/*
 * Implemented by objects holding one MenuEntry, set and read through this pair of methods.
 */
package unnamed;

public interface MenuItemHolder {
    void setItemData(MenuEntry menuEntry);

    MenuEntry getItemData();
}
