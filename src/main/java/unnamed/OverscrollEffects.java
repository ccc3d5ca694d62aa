/*
 * Creates the four overscroll EdgeEffects on first request and keeps them. Each getter builds its
 * effect once through createEdgeEffect. That method uses ViewApiHelper on API 31 and up and
 * GlowEdgeEffect below, then applies the color and, if set, the packed size. The static helpers
 * report whether an effect is still running or holds a pull distance.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.widget.EdgeEffect;

public final class OverscrollEffects {
    public final Context context;
    public final int color;
    /**
     * Two ints packed into the high and low 32 bits; while it is 0, new effects skip setSize.
     */
    public long size;
    public EdgeEffect topEffect;
    public EdgeEffect bottomEffect;
    public EdgeEffect leftEffect;
    public EdgeEffect rightEffect;

    public EdgeEffect verticalStartEffect;
    public EdgeEffect verticalEndEffect;
    public EdgeEffect horizontalStartEffect;
    public EdgeEffect horizontalEndEffect;

    public OverscrollEffects(Context context, int color) {
        this.context = context;
        this.color = color;
        this.size = 0L;
    }

    public final EdgeEffect createEdgeEffect(Orientation direction) {
        EdgeEffect edgeEffect;
        if (Build.VERSION.SDK_INT >= 31) {
            edgeEffect = ViewApiHelper.createEdgeEffect(this.context);
        } else {
            edgeEffect = new GlowEdgeEffect(this.context);
        }

        edgeEffect.setColor(this.color);
        // Size is read only when an effect is created, so later changes to size do not reach
        // effects that already exist. Vertical effects get (high, low) and horizontal ones the
        // swap: high 1080 and low 200 give setSize(1080, 200) and setSize(200, 1080).
        if (!PackedSize.isEqual(this.size, 0L)) {
            long effectSize = this.size;
            if (direction == Orientation.Vertical) {
                edgeEffect.setSize((int)(effectSize >> 32), (int)(effectSize & 0xFFFFFFFFL));
            } else {
                edgeEffect.setSize((int)(effectSize & 0xFFFFFFFFL), (int)(effectSize >> 32));
            }
        }

        return edgeEffect;
    }

    public final EdgeEffect getVerticalEndEffect() {
        EdgeEffect value = this.verticalEndEffect;
        if (value == null) {
            value = createEdgeEffect(Orientation.Vertical);
            this.verticalEndEffect = value;
        }
        return value;
    }

    public final EdgeEffect getHorizontalStartEffect() {
        EdgeEffect value = this.horizontalStartEffect;
        if (value == null) {
            value = createEdgeEffect(Orientation.Horizontal);
            this.horizontalStartEffect = value;
        }
        return value;
    }

    public final EdgeEffect getHorizontalEndEffect() {
        EdgeEffect value = this.horizontalEndEffect;
        if (value == null) {
            value = createEdgeEffect(Orientation.Horizontal);
            this.horizontalEndEffect = value;
        }
        return value;
    }

    public final EdgeEffect getVerticalStartEffect() {
        EdgeEffect value = this.verticalStartEffect;
        if (value == null) {
            value = createEdgeEffect(Orientation.Vertical);
            this.verticalStartEffect = value;
        }
        return value;
    }

    /**
     * Null means the effect was never created, and it counts as inactive.
     */
    public static boolean isActive(EdgeEffect edgeEffect) {
        if (edgeEffect == null) {
            return false;
        }
        return !edgeEffect.isFinished();
    }

    public static boolean hasPullDistance(EdgeEffect edgeEffect) {
        if (edgeEffect == null) {
            return false;
        }
        // Below API 31 the distance is taken as 0, so this always returns false there.
        float distance = Build.VERSION.SDK_INT >= 31
                ? ViewApiHelper.getDistance(edgeEffect)
                : 0f;
        return distance != 0.0f;
    }
}
