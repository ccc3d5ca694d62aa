/*
 * Reads and writes a MaterialButton's corner radius through MaterialButton.a and MaterialButton.b.
 * Any target that is not a MaterialButton throws ClassCastException.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;

public final class MaterialButtonAdapter extends StringUtils {
    @Override
    public final float getCornerRadius(ShapeTarget shapeTarget) {
        return MaterialButton.a((MaterialButton) shapeTarget);
    }

    @Override
    public final void setCornerRadius(ShapeTarget shapeTarget, float f) {
        MaterialButton.b((MaterialButton) shapeTarget, f);
    }
}
