/*
 * Size provider that turns a fixed radius into one that fits a given rectangle, with equality and
 * hashing based on that radius alone.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class CornerRadiusShape implements SizeProvider {
    public final float radius;

    public CornerRadiusShape(float radius) {
        this.radius = radius;
    }

    @Override
    public final float computeRadius(RectF rectF) {
        // The bounds passed to clamp are 0 and half the shorter side: a 100x40 rect gives min(50,
        // 20) = 20 as the upper bound, so a radius of 30 is held to at most 20 there.
        return AppConfig.clamp(this.radius, 0.0f, Math.min(rectF.width() / 2.0f, rectF.height() / 2.0f));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CornerRadiusShape)) {
            return false;
        }
        return this.radius == ((CornerRadiusShape) obj).radius;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.radius)});
    }
}
