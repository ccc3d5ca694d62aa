/*
 * Passes a requested frame rate straight to View.setRequestedFrameRate through a static helper.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.JvmStatic;

public abstract class FrameRateHelper {
    @JvmStatic
    public static final void setFrameRate(View view, float frameRate) {
        view.setRequestedFrameRate(frameRate);
    }
}
