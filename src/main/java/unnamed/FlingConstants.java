/*
 * Fling physics constants: the system scroll friction, and a deceleration exponent
 * ln(0.78)/ln(0.9), about 2.36, together with that exponent minus one.
 */
package unnamed;

import android.view.ViewConfiguration;

public abstract class FlingConstants {
    public static final float scrollFriction = ViewConfiguration.getScrollFriction();
    public static final double flingDecelerationRatio = (Math.log(0.78d) / Math.log(0.9d));
    public static final double flingDecelerationOffset = (FlingConstants.flingDecelerationRatio - 1.0d);
}
