/*
 * Callbacks reporting a selected MenuItem and a menu state change.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuActionListener {
    void onMenuItemSelected(ve1 menu, MenuItem menuItem);

    void onMenuStateChanged(ve1 menu, bf1 item);
}
