/*
 * Defines the action bar contract that concrete bars extend. Display options, themed context,
 * overflow hiding, visibility, key shortcuts, home button and title setup are left abstract. Menu
 * invalidation, collapse, menu opening, menu key and action mode queries have defaults that do
 * nothing or report false.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;

public abstract class ActionBarBase {
    public abstract int getDisplayOptions();

    public abstract Context getThemedContext();

    public abstract void hideOverflowMenu();

    public abstract boolean isShowing();

    public void invalidateOptionsMenu() {
    }

    public boolean collapseActionView() {
        return false;
    }

    public boolean openOptionsMenu() {
        return false;
    }

    public abstract boolean onKeyShortcut(int i, KeyEvent event);

    public boolean onMenuKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean isActionModeShowing() {
        return false;
    }

    public abstract void setShowHideAnimationEnabled(boolean z);

    public abstract void setDisplayHomeAsUpEnabled(boolean z);

    public abstract void setHomeButtonEnabled(boolean z);

    public abstract void setWindowTitle(CharSequence charSequence);

    /**
     * Returns null by default, so callers must handle a null mode unless a subclass overrides
     * this.
     */
    public ActionModeBase startActionMode(ModeSpec modeSpec) {
        return null;
    }
}
