/*
 * Runnable that, when run, sets a stored drawable as the icon of a stored MaterialButton.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.material.button.MaterialButton;

public final class ButtonIconUpdater implements Runnable {
    public final int id;
    public final MaterialButton button;
    public final Drawable icon;

    public ButtonIconUpdater(MaterialButton materialButton, Drawable drawable, int id) {
        this.id = id;
        this.button = materialButton;
        this.icon = drawable;
    }

    @Override
    public final void run() {
        int id = this.id;
        Drawable drawable = this.icon;
        MaterialButton materialButton = this.button;
        // Both branches call setIcon in the same way, so the id does not change the outcome and
        // every id sets the icon.
        switch (id) {
            case 0:
                materialButton.setIcon(drawable);
                return;
            default:
                materialButton.setIcon(drawable);
                return;
        }
    }
}
