/*
 * Float property accessor for a View, where kind selects the attribute: 0 is alpha, 1 scaleX, 2
 * scaleY, 3 rotation, 4 rotationX, and any other value rotationY. Getter and setter use the same
 * mapping, so one instance reads and writes a single attribute.
 */
package unnamed;

import android.view.View;

public final class ViewFloatProperty extends StringUtils {
    public final int kind;

    public ViewFloatProperty(int kind) {
        super();
        this.kind = kind;
    }

    @Override // unnamed.StringUtils
    public final float getValue(ViewTarget object) {
        switch (this.kind) {
            case 0:
                return ((View) object).getAlpha();
            case 1:
                return ((View) object).getScaleX();
            case 2:
                return ((View) object).getScaleY();
            case 3:
                return ((View) object).getRotation();
            case 4:
                return ((View) object).getRotationX();
            default:
                return ((View) object).getRotationY();
        }
    }

    @Override // unnamed.StringUtils
    public final void setValue(ViewTarget object, float value) {
        switch (this.kind) {
            case 0:
                ((View) object).setAlpha(value);
                return;
            case 1:
                ((View) object).setScaleX(value);
                return;
            case 2:
                ((View) object).setScaleY(value);
                return;
            case 3:
                ((View) object).setRotation(value);
                return;
            case 4:
                ((View) object).setRotationX(value);
                return;
            default:
                ((View) object).setRotationY(value);
                return;
        }
    }
}
