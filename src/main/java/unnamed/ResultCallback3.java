/*
 * Single-method callback that hands a MenuBuilder to onResult.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

public interface ResultCallback3 {
    void onResult(MenuBuilder menuBuilder);
}
