/*
 * Supplies edge-dependent geometry for a SideSheetBehavior. Each method branches on edge: case 0
 * uses left-side formulas and any other value uses right-side ones. The sheet's k, l, m, n and o
 * fields are read at every call, so results follow the sheet's current values. Several methods
 * build on others: U and j0 call O, and o calls O and P. As a result, O and P, or O and m on the
 * right side, are the two ends of the range that o turns into a fraction.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetEdgeCallback extends vj0 {
    /**
     * Only 0 selects the left-edge branches; every other value falls to the default branch.
     */
    public final int edge;
    public final SideSheetBehavior sheet;

    public SideSheetEdgeCallback(SideSheetBehavior sideSheetBehavior, int i) {
        this.edge = i;
        this.sheet = sideSheetBehavior;
    }

    /**
     * Projects the edge coordinate by velocity times sheet.k and returns true when its magnitude
     * exceeds 0.5; for example, left 100, velocity -500 and k 0.2 project to 0, so the result is
     * false.
     */
    @Override
    public final boolean E0(View view, float yVelocity) {
        int edge = this.edge;
        boolean flag = false;
        SideSheetBehavior sheet = this.sheet;
        switch (edge) {
            case 0:
                float left = (view.getLeft() + yVelocity * sheet.k);
                if(Math.abs(left) > 0.5f) {
                    flag = true;
                }
                return flag;
            default:
                float right = (view.getRight() + yVelocity * sheet.k);
                if(Math.abs(right) > 0.5f) {
                    flag = true;
                }
                return flag;
        }
    }

    /**
     * Edge 0 gives n + o and the other edge gives m − l − o, both clamped to at least 0; o() maps
     * this position to 1.
     */
    @Override
    public final int O() {
        int edge = this.edge;
        SideSheetBehavior sheet = this.sheet;
        switch (edge) {
            case 0:
                return Math.max(0, sheet.n + sheet.o);
            default:
                return Math.max(0, (sheet.m - sheet.l) - sheet.o);
        }
    }

    /**
     * Edge 0 returns −l − o and the other edge returns m; o() maps this value to 0 on edge 0, and
     * maps m to 0 on the other edge.
     */
    @Override
    public final int P() {
        int edge = this.edge;
        SideSheetBehavior sheet = this.sheet;
        switch (edge) {
            case 0:
                return -sheet.l - sheet.o;
            default:
                return sheet.m;
        }
    }

    /**
     * Edge 0 copies i2 into leftMargin, while the other edge sets rightMargin to m − viewLeft (m
     * 1080 and viewLeft 900 give 180); neither margin changes when viewLeft exceeds m.
     */
    @Override
    public final void P0(ViewGroup.MarginLayoutParams marginLayoutParams, int viewLeft, int i2) {
        int edge = this.edge;
        SideSheetBehavior sheet = this.sheet;
        switch (edge) {
            case 0:
                if(viewLeft <= sheet.m) {
                    marginLayoutParams.leftMargin = i2;
                }
                return;
            default:
                int mStableWidth = sheet.m;
                if(viewLeft <= mStableWidth) {
                    marginLayoutParams.rightMargin = mStableWidth - viewLeft;
                }
                return;
        }
    }

    @Override
    public final int S() {
        int edge = this.edge;
        SideSheetBehavior sheet = this.sheet;
        switch (edge) {
            case 0:
                return sheet.o;
            default:
                return sheet.m;
        }
    }

    /**
     * Edge 0 returns −l, without P's −o term; the other edge reuses O().
     */
    @Override
    public final int U() {
        switch (this.edge) {
            case 0:
                return -sheet.l;
            default:
                return O();
        }
    }

    @Override
    public final int X(View view) {
        int edge = this.edge;
        SideSheetBehavior sheet = this.sheet;
        switch (edge) {
            case 0:
                return view.getRight() + sheet.o;
            default:
                return view.getLeft() - sheet.o;
        }
    }

    @Override
    public final int Z(CoordinatorLayout coordinatorLayout) {
        switch (this.edge) {
            case 0:
                return coordinatorLayout.getLeft();
            default:
                return coordinatorLayout.getRight();
        }
    }

    @Override
    public final int c0() {
        switch (this.edge) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * True for positive velocity on edge 0 and for negative velocity on the other edge.
     */
    @Override
    public final boolean i0(float yVelocity) {
        switch (this.edge) {
            case 0:
                return yVelocity > 0.0f;
            default:
                return yVelocity < 0.0f;
        }
    }

    /**
     * On edge 0 with O 0 and P −300, this is true when the view's right is below (0 + 300) / 2 =
     * 150; on the other edge with m 1080 and O 780, it is true when the left exceeds 930.
     */
    @Override
    public final boolean j0(View view) {
        int edge = this.edge;
        boolean flag = false;
        switch (edge) {
            case 0:
                if(view.getRight() < (O() - P()) / 2) {
                    flag = true;
                }
                return flag;
            default:
                if(view.getLeft() > (sheet.m + O()) / 2) {
                    flag = true;
                }
                return flag;
        }
    }

    /**
     * Both edges apply the same test: horizontal speed must beat vertical speed and exceed 500.
     */
    @Override
    public final boolean k0(float xVelocity, float yVelocity) {
        switch (this.edge) {
            case 0:
                return Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > 500.0f;
            default:
                return Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > 500.0f;
        }
    }

    /**
     * Reads back the margin that P0 writes on the matching side.
     */
    @Override
    public final int n(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.edge) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    /**
     * Turns a position into a fraction of the range: on edge 0 with P −300 and O 0, v −150 gives
     * 0.5; on the other edge with m 1080 and O 780, v 930 gives 150 / 300 = 0.5.
     */
    @Override
    public final float o(int v) {
        switch (this.edge) {
            case 0:
                float start = P();
                return (v - start) / (O() - start);
            default:
                float startPos = sheet.m;
                return (startPos - v) / (startPos - O());
        }
    }
}
