/*
 * Moves focus to a view and then shows the soft keyboard for it, in two steps. Mode 0 requests
 * focus and posts a mode-1 copy to the view's queue. The keyboard request therefore runs on a
 * later pass, after the focus request has been made.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class FocusRunnable implements Runnable {
    public final View view;
    public final int mode;

    public FocusRunnable(final View view, final int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.view.requestFocus();
                this.view.post(new FocusRunnable(this.view, 1));
                break;
            default:
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                this.view.getContext().getSystemService(InputMethodManager.class).showSoftInput(this.view, 1);
                break;
        }
    }
}
