/*
 * Wraps a View in a DefaultHolder and adds no behaviour of its own.
 */
package unnamed;

import android.view.View;

public final class ViewHolderCompat
        extends DefaultHolder {
    public ViewHolderCompat(View view) {
        super(view);
    }
}
