/*
 * Maps the ViewWrapper drawing calls onto an android.graphics.Canvas kept in a public field. The
 * field starts as CanvasDefaults.scratchCanvas and is read again on every call, so callers
 * redirect drawing by assigning canvas between calls. Paint arguments are unwrapped from
 * PaintHolder.target as an android Paint, except in drawRect, which goes through
 * BaseState.paintOf. lockCanvas and unlockCanvas pass the canvas to BitFlags.toggle with true and
 * false.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Region;

public final class CanvasWrapper implements ViewWrapper {
    public Canvas canvas;

    public CanvasWrapper() {
        this.canvas = CanvasDefaults.scratchCanvas;
    }

    @Override
    public void drawPath(PathShape path, PaintHolder paint) {
        Canvas canvas = this.canvas;
        // Other PathShape kinds carry no android Path to draw, so they are handed to
        // Errors.throwUnsupportedMessage instead.
        if (path instanceof PathRegion) {
            canvas.drawPath(((PathRegion) path).path, (Paint) paint.target);
        } else {
            Errors.throwUnsupportedMessage("Unable to obtain android.graphics.Path");
        }
    }

    @Override
    public void drawRoundRect(float left, float top, float right, float bottom, float radiusX, float radiusY, PaintHolder paint) {
        this.canvas.drawRoundRect(left, top, right, bottom, radiusX, radiusY, (Paint) paint.target);
    }

    @Override
    public void save() {
        this.canvas.save();
    }

    @Override
    public void unlockCanvas() {
        BitFlags.toggle(this.canvas, false);
    }

    @Override
    public void clipPath(PathShape path) {
        Canvas canvas = this.canvas;
        if (path instanceof PathRegion) {
            canvas.clipPath(((PathRegion) path).path, Region.Op.INTERSECT);
        } else {
            Errors.throwUnsupportedMessage("Unable to obtain android.graphics.Path");
        }
    }

    /**
     * The two halves are raw float bits, not numeric values: a center of 0x3F800000_40000000 draws
     * at x 1.0 and y 2.0.
     */
    @Override
    public void drawCircle(long center, float radius, PaintHolder paint) {
        // center packs x in the high 32 bits and y in the low 32 bits
        this.canvas.drawCircle(
                Float.intBitsToFloat((int) (center >> 32)),
                Float.intBitsToFloat((int) (center & 4294967295L)),
                radius,
                (Paint) paint.target);
    }

    @Override
    public void clipRect(float left, float top, float right, float bottom, int clipOp) {
        Canvas canvas = this.canvas;
        // A clipOp of 0 cuts the rectangle out of the current clip, and any other value keeps only
        // the intersection.
        Region.Op op = clipOp == 0 ? Region.Op.DIFFERENCE : Region.Op.INTERSECT;
        canvas.clipRect(left, top, right, bottom, op);
    }

    @Override
    public void translate(float x, float y) {
        this.canvas.translate(x, y);
    }

    @Override
    public void restore() {
        this.canvas.restore();
    }

    @Override
    public void drawRect(float left, float top, float right, float bottom, PaintHolder paint) {
        this.canvas.drawRect(left, top, right, bottom, BaseState.paintOf(paint));
    }

    @Override
    public void lockCanvas() {
        BitFlags.toggle(this.canvas, true);
    }
}
