/*
 * Base for path transforms: subclasses implement transform(Matrix, Path), and each instance owns
 * one Matrix made in the constructor.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class PathTransform {
    public final Matrix matrix;

    public PathTransform() {
        this.matrix = new Matrix();
    }

    public abstract void transform(Matrix matrix, Path path);
}
