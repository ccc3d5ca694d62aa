/*
 * Builds a view-to-window transform matrix in a float array. It resets the array to identity, then
 * walks up the parent chain by recursion, so steps from the top-level view are concatenated first.
 * For each view it concatenates the negated scroll offset, the view's position and finally the
 * view's own matrix when that is not identity. The indices and positions arrays are set by the
 * constructors and then reused on every call, as the window location buffer and as scratch for
 * each step's matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;

public final class PathPointTransformer implements WindowTransformSource 
{
    public final int[] indices;
    public final float[] positions;


    /**
     * Pairs the two values with positions 0 and 1.
     */
    public PathPointTransformer(int offset, int length) 
    {
        int[] intArray = new int[2];
        intArray[0] = offset;
        intArray[1] = length;
        this.indices = intArray;
        float[] floatArray = new float[2];
        floatArray[0] = 0;
        floatArray[1] = 1;
        this.positions = floatArray;
    }


    /**
     * Pairs the three values with positions 0, 0.5 and 1.
     */
    public PathPointTransformer(int x, int y, int width) 
    {
        int[] intArray = new int[3];
        intArray[0] = x;
        intArray[1] = y;
        intArray[2] = width;
        this.indices = intArray;
        float[] floatArray = new float[3];
        floatArray[0] = 0;
        floatArray[1] = 0.5f;
        floatArray[2] = 1;
        this.positions = floatArray;
    }


    /**
     * Copies both lists element by element, with the size taken from indices. positions must have
     * at least that many entries, and the elements must be Integer and Float or the casts throw.
     */
    public PathPointTransformer(ArrayList indices, ArrayList positions) 
    {
        int size = indices.size();
        int[] intArray = new int[size];
        this.indices = intArray;
        float[] floatArray = new float[size];
        this.positions = floatArray;

        int i = 0;
        while (i < size) 
        {
            this.indices[i] = ((Integer) indices.get(i)).intValue();
            this.positions[i] = ((Float) positions.get(i)).floatValue();
            i++;
        }
    }


    public PathPointTransformer(float[] positions) 
    {
        // The given array is stored as is, without a copy, so later changes by the caller are seen
        // here. The int array starts as two zeros.
        float[] floatArray = positions;
        int[] intArray = new int[2];
        this.indices = intArray;
        this.positions = floatArray;
    }


    @Override
    public void computeTransform(View view, float[] floatArray) 
    {
        // Resetting to identity first makes the result only the chain built below, whatever the
        // array held before.
        LogWriter.setIdentity(floatArray);
        mapPointsToWindow(view, floatArray);
    }


    public void mapPointsToWindow(View view, float[] floatArray) 
    {
        ViewParent parent = view.getParent();
        if (parent instanceof View) 
        {
            // The parent is handled first, so its scroll, offset and matrix are concatenated
            // before this view's own steps.
            mapPointsToWindow((View) parent, floatArray);
            // Scroll is subtracted. A view scrolled 30 px down gives a translation of -30 in y,
            // which moves its content up.
            float scrollX = -(float) view.getScrollX();
            float scrollY = -(float) view.getScrollY();

            MatrixHelper matrixOps = MatrixMath.helper;
            LogWriter.setIdentity(this.positions);
            LogWriter.translate(this.positions, scrollX, scrollY);
            MatrixMath.concat(floatArray, this.positions);

            float left = view.getLeft();
            float top = view.getTop();
            LogWriter.setIdentity(this.positions);
            LogWriter.translate(this.positions, left, top);
            MatrixMath.concat(floatArray, this.positions);

        } 
        
        else 
        {
            // The top-level view uses its location in the window instead of left and top.
            // getLocationInWindow writes x and y into indices[0] and indices[1].
            view.getLocationInWindow(this.indices);
            float scrollX = -(float) view.getScrollX();
            float scrollY = -(float) view.getScrollY();

            MatrixHelper matrixOps = MatrixMath.helper;
            LogWriter.setIdentity(this.positions);
            LogWriter.translate(this.positions, scrollX, scrollY);
            MatrixMath.concat(floatArray, this.positions);

            float x = this.indices[0];
            float y = this.indices[1];
            LogWriter.setIdentity(this.positions);
            LogWriter.translate(this.positions, x, y);
            MatrixMath.concat(floatArray, this.positions);
        }

        // The view's own matrix goes last and is skipped when it is identity, which saves one
        // concatenation.
        Matrix matrix = view.getMatrix();
        if (!matrix.isIdentity()) 
        {
            CellUtils.copyFromMatrix(this.positions, matrix);
            MatrixMath.concat(floatArray, this.positions);
        }
    }
}
