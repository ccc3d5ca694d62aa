/*
 * Base for matrix-drawing layers; each instance owns its own Matrix, and one identity Matrix is
 * shared by all.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class MatrixLayer {
    public static final Matrix identity;
    public final Matrix matrix;
    
    public abstract void draw(final Matrix p0, final ShadowPainter p1, final int p2, final Canvas p3);
    
    public MatrixLayer() {
        this.matrix = new Matrix();
    }
    
    static {
        identity = new Matrix();
    }
}
