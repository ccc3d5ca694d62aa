/*
 * Turns off forced dark rendering for a view through a shared singleton.
 */
package unnamed;

import android.view.View;

public final class ViewResetter {

    public static final ViewResetter INSTANCE = new ViewResetter();

    public final void resetView(View view) {
        ViewCompatHelper.disableForceDark(view);
    }
}
