/*
 * Abstract LinearLayout base whose only constructor passes a null Context to the platform
 * constructor.
 */
package unnamed;

import android.widget.LinearLayout;

public abstract class BaseLinearLayout extends LinearLayout {

    protected BaseLinearLayout() {
        super(null);
    }
}
