/*
 * Computes a descendant view's bounds in the coordinates of an ancestor ViewGroup.
 * getDescendantRect builds the combined transform with offsetDescendantMatrix, maps the view's
 * local rect through it and rounds the result back into the caller's Rect. One Matrix and one
 * RectF per thread are reused across calls.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class ViewRectUtils {
    public static final ThreadLocal<Matrix> matrixCache = new ThreadLocal<>();
    public static final ThreadLocal<RectF> rectCache = new ThreadLocal<>();

    public static void getDescendantRect(ViewGroup parent, View view, Rect rect) {
        rect.set(0, 0, view.getWidth(), view.getHeight());
        ThreadLocal<Matrix> matrixLocal = matrixCache;
        Matrix matrix = matrixLocal.get();
        if (matrix == null) {
            matrix = new Matrix();
            matrixLocal.set(matrix);
        } else {
            // A reused matrix must be reset; otherwise the previous call's transform would be
            // compounded into this one.
            matrix.reset();
        }
        offsetDescendantMatrix(parent, view, matrix);
        ThreadLocal<RectF> rectLocal = rectCache;
        RectF rectF = rectLocal.get();
        if (rectF == null) {
            rectF = new RectF();
            rectLocal.set(rectF);
        }
        rectF.set(rect);
        matrix.mapRect(rectF);
        // Round the mapped bounds to the nearest pixel.
        rect.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f), (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }

    public static void offsetDescendantMatrix(ViewGroup parent, View view, Matrix matrix) {
        ViewParent viewParent = view.getParent();
        // The recursion climbs to the direct child of parent first, so outer offsets are applied
        // before inner ones. The walk stops at parent or at a parent that is not a View.
        if (viewParent instanceof View && viewParent != parent) {
            View parentView = (View) viewParent;
            offsetDescendantMatrix(parent, parentView, matrix);
            // An ancestor's scroll shifts its content, so the scroll amount is subtracted.
            // Example: a view at left 10 inside a child at left 20 scrolled by 5, directly under
            // parent, ends up offset 20 - 5 + 10 = 25.
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        // The view's own transform is applied after its position offset and is skipped when it is
        // the identity.
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }
}
