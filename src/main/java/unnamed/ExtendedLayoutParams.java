/*
 * Margin layout params extended with a gravity value that defaults to 0 and a layoutFlags field.
 * The constructors mirror those of MarginLayoutParams: from XML attributes, from a size, from any
 * LayoutParams, or copied from another instance.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedLayoutParams extends ViewGroup.MarginLayoutParams {

    public int gravity;

    public int layoutFlags;

    public ExtendedLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.gravity = 0;
    }

    public ExtendedLayoutParams(int width, int height) {
        super(width, height);
        this.gravity = 0;
    }

    /**
     * Takes width and height from any LayoutParams; gravity starts at 0.
     */
    public ExtendedLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.gravity = 0;
    }

    public ExtendedLayoutParams(ExtendedLayoutParams extendedLayoutParams) {
        // Margins come through the MarginLayoutParams copy, and gravity is the only extra field
        // carried over.
        super((ViewGroup.MarginLayoutParams) extendedLayoutParams);
        this.gravity = 0;
        this.gravity = extendedLayoutParams.gravity;
    }
}
