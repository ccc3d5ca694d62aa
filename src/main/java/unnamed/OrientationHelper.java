/*
 * Abstract base for measuring child views along one axis: subclasses report decorated start, end
 * and size, padding and total space, and shift children. createOrientationHelper picks the
 * subclass for an orientation. The two constructors set up different state: one takes a
 * LayoutManager, with a Rect scratch object and lastOffset at Integer.MIN_VALUE, and one takes a
 * RecyclerHost, with a TextPaintHolder and lastOffset 0. The Object-typed fields can hold either
 * kind.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public abstract class OrientationHelper {
    public int lastOffset;
    public final Object layoutManager;
    public final Object tmp;

    public OrientationHelper(LayoutManager layoutManager) {
        this.lastOffset = Integer.MIN_VALUE;
        this.tmp = new Rect();
        this.layoutManager = layoutManager;
    }

    public static OrientationHelper createOrientationHelper(LayoutManager layoutManager, int orientation) {
        // 0 and 1 each give an AxisOrientationHelper for that axis; any other value goes to
        // Errors.throwIllegalArgumentMessage, and null is returned only if that call returns.
        if (orientation != 0) {
            if (orientation == 1) {
                return new AxisOrientationHelper(layoutManager, 1);
            }
            Errors.throwIllegalArgumentMessage("invalid orientation");
            return null;
        }
        return new AxisOrientationHelper(layoutManager, 0);
    }

    public abstract int getDecoratedEnd(View child);

    public abstract int getDecoratedMeasurement(View child);

    public abstract int getDecoratedMeasurementInOther(View child);

    public abstract int getDecoratedStart(View child);

    public abstract int getEndAfterPadding();

    public abstract int getEndPadding();

    public abstract int getMode();

    public abstract int getModeInOther();

    public abstract int getStartAfterPadding();

    public abstract int getStartPadding();

    public abstract int getTotalSpace();

    public abstract int getTransformedEndWithDecoration(View child);

    public abstract int getTransformedStartWithDecoration(View child);

    public abstract void offsetChildren(int amount);

    public OrientationHelper(RecyclerHost recyclerView) {
        this.lastOffset = 0;
        this.tmp = new TextPaintHolder();
        this.layoutManager = recyclerView;
    }
}
