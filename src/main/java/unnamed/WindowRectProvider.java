/*
 * Interface for getting a window's Rect from an Activity, with DEFAULT bound to
 * WindowRectProviderDefaults.INSTANCE.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;

public interface WindowRectProvider {

    WindowRectProviderDefaults DEFAULT = WindowRectProviderDefaults.INSTANCE;

    Rect getWindowRect(Activity activity);
}
