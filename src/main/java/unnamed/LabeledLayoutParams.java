/*
 * LinearLayout layout parameters that carry an extra background drawable and label for each child.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class LabeledLayoutParams extends LinearLayout.LayoutParams {
    public Drawable background;
    public CharSequence label;

    public LabeledLayoutParams(int width, int height) {
        super(width, height);
        this.background = null;
        this.label = null;
    }

    /**
     * Here and in the copy constructors, background and label keep their default null and are not
     * copied from the source.
     */
    public LabeledLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public LabeledLayoutParams(ViewGroup.LayoutParams other) {
        super(other);
    }

    public LabeledLayoutParams(ViewGroup.MarginLayoutParams other) {
        super(other);
    }

    public LabeledLayoutParams(LinearLayout.LayoutParams other) {
        super(other);
    }
}
