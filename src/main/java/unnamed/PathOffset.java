package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * Path step that adds a straight line to (offsetX, offsetY), given in the path's untransformed
 * coordinates.
 */
public final class PathOffset extends PathTransform {
   public float offsetX;

   public float offsetY;

   @Override
   public final void transform(Matrix matrix, Path path) {
      // draw the line in untransformed space, then map the path back
      matrix.invert(this.matrix);
      path.transform(this.matrix);
      path.lineTo(this.offsetX, this.offsetY);
      path.transform(matrix);
   }
}
