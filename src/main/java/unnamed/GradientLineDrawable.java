/*
 * Draws a shadow strip along the straight segment from (startX, startY) to the point held in line.
 * draw turns the segment into a horizontal rectangle of the segment's length and the given
 * thickness. It moves and rotates the canvas so that rectangle lies along the segment. The fill is
 * a vertical three-stop gradient whose colors come from the ShadowPainter.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class GradientLineDrawable extends MatrixLayer {
    public final PathOffset line;
    public final float startX;
    public final float startY;

    public GradientLineDrawable(PathOffset pathOffset, float f, float f2) {
        this.line = pathOffset;
        this.startX = f;
        this.startY = f2;
    }

    public final float computeAngle() {
        PathOffset pathOffset = this.line;
        // atan of dy/dx gives an angle between -90 and 90 degrees; for example start (0,0) to end
        // (3,3) gives 45. A vertical segment divides by zero in float, giving plus or minus
        // Infinity and so 90 or -90.
        return (float) Math.toDegrees(Math.atan((pathOffset.offsetY - this.startY) / (pathOffset.offsetX - this.startX)));
    }

    @Override // unnamed.MatrixLayer
    public final void draw(Matrix matrix, ShadowPainter helper, int i, Canvas canvas) {
        PathOffset pathOffset = this.line;
        // The rectangle's length is the segment's length: start (0,0) to end (3,4) gives 5.
        float hypot = (float) Math.hypot(pathOffset.offsetY - this.startY, pathOffset.offsetX - this.startX);
        RectF rectF = new RectF(0.0f, 0.0f, hypot, 0.0f);
        Matrix matrix2 = this.matrix;
        // The layer matrix is reset from the incoming one on every draw, so nothing carries over
        // between draws. With preTranslate then preRotate, rectangle points are rotated first and
        // then moved to the start point.
        matrix2.set(matrix);
        matrix2.preTranslate(this.startX, this.startY);
        matrix2.preRotate(computeAngle());
        helper.getClass();
        // The strip of thickness i sits on the negative-y side of the line: with length 5 and i 2,
        // the rectangle (0,0,5,0) becomes (0,-2,5,0).
        rectF.bottom += i;
        rectF.offset(0.0f, -i);
        // ambientColors is a static array shared by every ShadowPainter user; its three slots are
        // overwritten here on every draw before the gradient is built.
        int[] iArr = ShadowPainter.ambientColors;
        int i2 = helper.spotCenterAlpha;
        iArr[0] = i2;
        int i3 = helper.spotAlpha;
        iArr[1] = i3;
        int i4 = helper.ambientAlpha;
        iArr[2] = i4;
        Paint paint = helper.spotPaint;
        float f = rectF.left;
        float f2 = rectF.top;
        paint.setShader(new LinearGradient(f, f2, f, rectF.bottom, iArr, ShadowPainter.ambientStops, Shader.TileMode.CLAMP));
        // save and restore keep the canvas transform unchanged for whatever draws after this
        // layer.
        canvas.save();
        canvas.concat(matrix2);
        canvas.drawRect(rectF, paint);
        canvas.restore();
    }
}
