/*
 * Builds a closed outline around a rectangle from four corner segments and four edges, using
 * scratch paths, matrices and point arrays held on the instance. buildPath first places each
 * corner at its rectangle corner with a translate-then-rotate matrix, and derives each edge's
 * matrix from that corner's mapped end point. It then walks the corners in the order top-right,
 * bottom-right, bottom-left, top-left, joining each to the next with an edge. Edges that are
 * ShapedEdge, or for which hasVisibleArea reports overlap with a neighbouring corner, are traced
 * into a separate path that is unioned with the result at the end. Every call rewrites the shared
 * scratch state, so getInstance hands out the one shared holder only on the main thread.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;

import java.util.ArrayList;
import java.util.BitSet;

public final class EmptyHolder {
    public final Path tempPath;
    public final Path edgePath;
    public final Path rectPath;
    /**
     * Scratch x,y pair that is mapped through a matrix; it is overwritten many times within one
     * buildPath call.
     */
    public final float[] tempPoints = new float[2];
    public final Path boundsPath;
    /**
     * Index order is top-right, bottom-right, bottom-left, top-left, and cornerTransforms and
     * edgeTransforms use the same order; edge i runs from corner i to corner (i+1)%4.
     */
    public final SegmentPath[] cornerPaths = new SegmentPath[4];
    public final Matrix[] cornerTransforms = new Matrix[4];
    public final Matrix[] edgeTransforms = new Matrix[4];
    public final PointF tempPoint = new PointF();
    public final SegmentPath tempCorner = new SegmentPath();
    public final float[] tempPoints2 = new float[2];

    public EmptyHolder() {
        for (int i = 0; i < 4; i++) {
            this.cornerPaths[i] = new SegmentPath();
            this.cornerTransforms[i] = new Matrix();
            this.edgeTransforms[i] = new Matrix();
        }
        this.edgePath = new Path();
        this.rectPath = new Path();
        this.tempPath = new Path();
        this.boundsPath = new Path();
    }

    public static EmptyHolder getInstance() {
        // buildPath mutates every scratch field, so only main-thread callers share the single
        // holder; any other thread gets a fresh instance, and concurrent builds never touch the
        // same scratch objects.
        return Looper.getMainLooper().getThread() == Thread.currentThread() ? Defaults2.EMPTY : new EmptyHolder();
    }

    /**
     * Rewinds and refills path. When cornerRadii is non-null it must hold at least four radii in
     * corner order, and those radii replace the appearance's size providers. pathCallback may be
     * null.
     */
    public final void buildPath(ShapeAppearance shapeAppearance, float[] cornerRadii, float f, RectF rectF, PathCallback pathCallback, Path path) {
        int i = 0;
        AppComponents cornerTreatment;
        float max;
        path.rewind();
        this.edgePath.rewind();
        this.rectPath.rewind();
        // rectPath is subtracted from an edge that is routed into edgePath further down.
        this.rectPath.addRect(rectF, Path.Direction.CW);
        while (i < 4) {
            SizeProvider sizeProvider;
            if (cornerRadii == null) {
                switch (i) {
                    case 1:
                        sizeProvider = shapeAppearance.bottomRightSize;
                        break;
                    case 2:
                        sizeProvider = shapeAppearance.bottomLeftSize;
                        break;
                    case 3:
                        sizeProvider = shapeAppearance.topLeftSize;
                        break;
                    default:
                        sizeProvider = shapeAppearance.topRightSize;
                        break;
                }
            } else {
                sizeProvider = new CornerRadiusShape(cornerRadii[i]);
            }
            switch (i) {
                case 1:
                    cornerTreatment = shapeAppearance.bottomRightCorner;
                    break;
                case 2:
                    cornerTreatment = shapeAppearance.bottomLeftCorner;
                    break;
                case 3:
                    cornerTreatment = shapeAppearance.topLeftCorner;
                    break;
                default:
                    cornerTreatment = shapeAppearance.topRightCorner;
                    break;
            }
            SegmentPath cornerPath = this.cornerPaths[i];
            // Throws NullPointerException here if the appearance has no treatment for this corner.
            cornerTreatment.getClass();
            cornerTreatment.buildCornerPath(cornerPath, f, sizeProvider.getSize(rectF));
            int i3 = i + 1;
            // The rotation for corner i is ((i+1)%4)*90. That gives 90 for top-right, 180 for
            // bottom-right, 270 for bottom-left and 0 for top-left, which turns a corner built in
            // local coordinates toward its place on the rectangle.
            float f2 = (float) ((i3 % 4) * 90);
            this.cornerTransforms[i].reset();
            // Defaults to the top-right point, which is used for i == 0; the switch moves it for
            // the other corners.
            this.tempPoint.set(rectF.right, rectF.top);
            switch (i) {
                case 1:
                    this.tempPoint.set(rectF.right, rectF.bottom);
                    break;
                case 2:
                    this.tempPoint.set(rectF.left, rectF.bottom);
                    break;
                case 3:
                    this.tempPoint.set(rectF.left, rectF.top);
                    break;
                default:
                    break;
            }
            this.cornerTransforms[i].setTranslate(this.tempPoint.x, this.tempPoint.y);
            // Because preRotate follows setTranslate, a point is rotated about the local origin
            // first and then moved to the corner point.
            this.cornerTransforms[i].preRotate(f2);
            SegmentPath corner = this.cornerPaths[i];
            this.tempPoints[0] = corner.endX;
            this.tempPoints[1] = corner.endY;
            this.cornerTransforms[i].mapPoints(this.tempPoints);
            this.edgeTransforms[i].reset();
            // Each edge starts, in rectangle coordinates, where its corner ends, and keeps that
            // corner's rotation.
            this.edgeTransforms[i].setTranslate(this.tempPoints[0], this.tempPoints[1]);
            this.edgeTransforms[i].preRotate(f2);
            i = i3;
        }
        for (i = 0; i < 4; i++) {
            SegmentPath startCorner = this.cornerPaths[i];
            this.tempPoints[0] = startCorner.startX;
            this.tempPoints[1] = startCorner.startY;
            this.cornerTransforms[i].mapPoints(this.tempPoints);
            // The first corner's start opens the contour; each later corner is joined to the
            // previous edge's end with a straight line.
            if (i == 0) {
                path.moveTo(this.tempPoints[0], this.tempPoints[1]);
            } else {
                path.lineTo(this.tempPoints[0], this.tempPoints[1]);
            }
            this.cornerPaths[i].applyToPath(this.cornerTransforms[i], path);
            if (pathCallback != null) {
                SegmentPath cornerPath = this.cornerPaths[i];
                Matrix matrix = this.cornerTransforms[i];
                PathTarget target = pathCallback.target;
                BitSet bitSet = target.flags;
                bitSet.set(i, false);
                PathSegment[] cornerSegments = target.cornerSegments;
                cornerPath.addAngle(cornerPath.angle);
                // The matrix and operation list are copied because the scratch matrix and corner
                // path are reset on the next buildPath call.
                Matrix transform = new Matrix(matrix);
                ArrayList operations = new ArrayList<>(cornerPath.operations);
                cornerSegments[i] = new MatrixPathSegment(operations, transform);
            }
            int next = (i + 1) % 4;
            SegmentPath endCorner = this.cornerPaths[i];
            this.tempPoints[0] = endCorner.endX;
            this.tempPoints[1] = endCorner.endY;
            this.cornerTransforms[i].mapPoints(this.tempPoints);
            SegmentPath nextCorner = this.cornerPaths[next];
            this.tempPoints2[0] = nextCorner.startX;
            this.tempPoints2[1] = nextCorner.startY;
            this.cornerTransforms[next].mapPoints(this.tempPoints2);
            // Edge length is the straight distance from this corner's end to the next corner's
            // start, minus 0.001 and never negative. For a 100 by 60 rectangle with square
            // corners, edge 0 (the right side) gets 60 - 0.001 = 59.999.
            max = Math.max((float) Math.hypot(this.tempPoints[0] - this.tempPoints2[0], this.tempPoints[1] - this.tempPoints2[1]) - 0.001f, 0.0f);
            this.tempPoints[0] = endCorner.endX;
            this.tempPoints[1] = endCorner.endY;
            this.cornerTransforms[i].mapPoints(this.tempPoints);
            if (i != 1 && i != 3) {
                Math.abs(rectF.centerY() - this.tempPoints[1]);
            } else {
                Math.abs(rectF.centerX() - this.tempPoints[0]);
            }
            // tempCorner is reused as the edge's local segment, which ends at (max, 0) in local
            // coordinates before edgeTransforms[i] places it on the side.
            this.tempCorner.reset(0.0f, 0.0f, 270.0f, 0.0f);
            EdgeShape edgeShape;
            // Edge i lies between corner i and corner i+1: right, bottom, left, then top.
            switch (i) {
                case 1:
                    edgeShape = shapeAppearance.bottomEdge;
                    break;
                case 2:
                    edgeShape = shapeAppearance.leftEdge;
                    break;
                case 3:
                    edgeShape = shapeAppearance.topEdge;
                    break;
                default:
                    edgeShape = shapeAppearance.rightEdge;
                    break;
            }
            // Throws NullPointerException here if the appearance has no shape for this edge.
            edgeShape.getClass();
            this.tempCorner.lineTo(max, 0.0f);
            this.tempPath.reset();
            this.tempCorner.applyToPath(this.edgeTransforms[i], this.tempPath);
            // A plain edge that overlaps neither neighbouring corner goes straight into path. Any
            // other edge is traced into edgePath, which is unioned with path after the loop.
            if (!(edgeShape instanceof ShapedEdge) && !hasVisibleArea(this.tempPath, i) && !hasVisibleArea(this.tempPath, next)) {
                this.tempCorner.applyToPath(this.edgeTransforms[i], path);
            } else {
                this.tempPath.op(this.tempPath, this.rectPath, Path.Op.DIFFERENCE);
                this.tempPoints[0] = this.tempCorner.startX;
                this.tempPoints[1] = this.tempCorner.startY;
                this.edgeTransforms[i].mapPoints(this.tempPoints);
                this.edgePath.moveTo(this.tempPoints[0], this.tempPoints[1]);
                this.tempCorner.applyToPath(this.edgeTransforms[i], this.edgePath);
            }
            if (pathCallback != null) {
                Matrix matrix = this.edgeTransforms[i];
                PathTarget target = pathCallback.target;
                // edge flags follow the four corner flags
                target.flags.set(i + 4, false);
                PathSegment[] edgeSegments = target.edgeSegments;
                this.tempCorner.addAngle(this.tempCorner.angle);
                Matrix transform = new Matrix(matrix);
                ArrayList operations = new ArrayList<>(this.tempCorner.operations);
                edgeSegments[i] = new MatrixPathSegment(operations, transform);
            }
        }
        path.close();
        this.edgePath.close();
        // The union runs only when some edge was routed into edgePath; otherwise no path operation
        // is performed.
        if (!this.edgePath.isEmpty()) {
            path.op(this.edgePath, Path.Op.UNION);
        }
    }

    /**
     * Traces corner i into boundsPath and intersects the given path with it in place, so the
     * caller's path is changed. The result comes from the bounds of that intersection.
     */
    public final boolean hasVisibleArea(Path path, int i) {
        this.boundsPath.reset();
        this.cornerPaths[i].applyToPath(this.cornerTransforms[i], this.boundsPath);
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        this.boundsPath.computeBounds(rectF, true);
        path.op(this.boundsPath, Path.Op.INTERSECT);
        path.computeBounds(rectF, true);
        return !rectF.isEmpty() || (rectF.width() > 1.0f && rectF.height() > 1.0f);
    }
}
