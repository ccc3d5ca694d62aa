/*
 * Prepares a path and the paints for drawing: an ambient paint, a transparent clear paint, and a
 * fill paint that the spot paint is built from. It also has static color and stop arrays in which
 * each stops array has one entry per color slot, three ambient and four spot.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPainter
{
    public static final int[] ambientColors = new int[3];
    public static final float[] ambientStops = {0, 0.5f, 1};
    public static final int[] spotColors = new int[4];
    public static final float[] spotStops = {0, 0, 0.5f, 1};
    public final Path path;
    public final Paint clearPaint;
    public final Paint ambientPaint = new Paint();
    public final int ambientAlpha = ColorUtil.withAlpha(0xFF000000, 68);
    public final Paint blurPaint;
    public final int spotAlpha = ColorUtil.withAlpha(0xFF000000, 20);
    public final int spotCenterAlpha = ColorUtil.withAlpha(0xFF000000, 0);
    public final Paint spotPaint;

    {
        // Field initializers declared above this block run first, so ambientPaint and ambientAlpha
        // already exist here.
        path = new Path();
        clearPaint = new Paint();
        ambientPaint.setColor(ambientAlpha);
        clearPaint.setColor(0);
        blurPaint = new Paint(4);
        blurPaint.setStyle(Paint.Style.FILL);
        // spotPaint is copied from blurPaint after its FILL style is set, so it starts with that
        // style.
        spotPaint = new Paint(blurPaint);
    }
}
