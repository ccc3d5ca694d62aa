/*
 * Wraps a caller-supplied Path as a RegionShape; clearPath resets that same Path object, so every
 * holder of it sees the change.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

public final class PathRegion implements RegionShape {
    public final Path path;
    public RectF bounds;
    public float[] points;

    public PathRegion(Path path) {
        this.path = path;
    }

    public final void clearPath() {
        this.path.reset();
    }

}
