/*
 * Wraps a platform DisplayCutout, exposes its waterfall insets in compat form, and delegates
 * equality, hashing and text to the wrapped cutout.
 */
package unnamed;

import android.os.Build;
import android.view.DisplayCutout;

public final class DisplayCutoutWrapper {
    public final DisplayCutout cutout;

    public DisplayCutoutWrapper(DisplayCutout displayCutout) {
        this.cutout = displayCutout;
    }

    public final InsetsValues getInsets() {
        // Waterfall insets are only read from API 30 on; older releases always get
        // InsetsValues.NONE.
        if (Build.VERSION.SDK_INT >= 30) {
            return InsetsValues.toCompatInsets(Api30Impl.getWaterfallInsets(this.cutout));
        }
        return InsetsValues.NONE;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || DisplayCutoutWrapper.class != obj.getClass()) {
            return false;
        }
        // equals and hashCode both delegate to the wrapped cutout, which keeps them consistent;
        // both require cutout to be non-null.
        return this.cutout.equals(((DisplayCutoutWrapper) obj).cutout);
    }

    @Override
    public final int hashCode() {
        return this.cutout.hashCode();
    }

    @Override
    public final String toString() {
        return "DisplayCutoutCompat{" + this.cutout + "}";
    }
}
