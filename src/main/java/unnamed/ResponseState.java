/*
 * Holds twelve untyped slots that are used in one of two ways, chosen by kind. For kind 1, the
 * slots hold strings, a DatePattern and a list of RecordField, and toString joins them into a
 * comma-separated record. For other kinds, they hold the corner, size and edge objects of a shape,
 * which toSnapshot copies into a ShapeAppearance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ResponseState {
    public Object sizeX;
    public Object sizeY;
    public Object sizeZ;
    public Object sizeW;
    public Object offsetX;
    public Object offsetY;
    public Object offsetZ;
    public Object offsetW;
    public Object curveA;
    public Object curveB;
    public Object curveC;
    public Object curveD;
    public final int kind;

    public ResponseState(int i) {
        this.kind = i;
        // Kind 1 starts with every slot null. Any other kind starts with four DefaultCorner
        // objects, four FixedSize objects of 0 and four CornerTreatment objects of 0.
        switch (i) {
            case 1:
                this.sizeX = null;
                this.sizeY = null;
                this.sizeZ = null;
                this.sizeW = null;
                this.offsetX = null;
                this.offsetY = null;
                this.offsetZ = null;
                this.offsetW = null;
                this.curveA = null;
                this.curveB = null;
                this.curveC = null;
                this.curveD = null;
                break;
            default:
                this.sizeX = new DefaultCorner();
                this.sizeY = new DefaultCorner();
                this.sizeZ = new DefaultCorner();
                this.sizeW = new DefaultCorner();
                this.offsetX = new FixedSize(0.0f);
                this.offsetY = new FixedSize(0.0f);
                this.offsetZ = new FixedSize(0.0f);
                this.offsetW = new FixedSize(0.0f);
                this.curveA = new CornerTreatment(0);
                this.curveB = new CornerTreatment(0);
                this.curveC = new CornerTreatment(0);
                this.curveD = new CornerTreatment(0);
                break;
        }
    }

    /**
     * Each slot is cast to the type ShapeAppearance expects. Null slots are copied as null, but a
     * slot holding another type, such as a kind 1 string, throws ClassCastException. The size
     * slots become the corners, the offset slots the sizes, and the curve slots the edges. Corners
     * and sizes go in top-left, top-right, bottom-right, bottom-left order, and edges in top,
     * right, bottom, left order.
     */
    public ShapeAppearance toSnapshot() {
        ShapeAppearance shape = new ShapeAppearance(0);
        shape.topLeftCorner = (AppComponents) this.sizeX;
        shape.topRightCorner = (AppComponents) this.sizeY;
        shape.bottomRightCorner = (AppComponents) this.sizeZ;
        shape.bottomLeftCorner = (AppComponents) this.sizeW;
        shape.topLeftSize = (SizeProvider) this.offsetX;
        shape.topRightSize = (SizeProvider) this.offsetY;
        shape.bottomRightSize = (SizeProvider) this.offsetZ;
        shape.bottomLeftSize = (SizeProvider) this.offsetW;
        shape.topEdge = (CornerTreatment) this.curveA;
        shape.rightEdge = (CornerTreatment) this.curveB;
        shape.bottomEdge = (CornerTreatment) this.curveC;
        shape.leftEdge = (CornerTreatment) this.curveD;
        return shape;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                StringBuilder sb = new StringBuilder();
                // StringBuilder writes a null string as "null". The two literal "null" fields are
                // written in every case.
                sb.append((String) this.sizeX);
                sb.append(',');
                sb.append((String) this.sizeY);
                sb.append(',');
                sb.append((String) this.sizeZ);
                sb.append(',');
                sb.append("null");
                sb.append(',');
                sb.append((String) this.sizeW);
                sb.append(',');
                sb.append((String) this.offsetX);
                sb.append(',');
                sb.append((String) this.offsetY);
                sb.append(',');
                sb.append((String) this.offsetZ);
                sb.append(',');
                sb.append("null");
                sb.append(',');
                sb.append((String) this.curveB);
                sb.append(',');
                sb.append((String) this.curveC);
                sb.append(',');
                sb.append((String) this.curveD);
                sb.append(',');
                // offsetW is written as its text, or as nothing when it is null. Each item of the
                // curveA list is followed by a comma, so two items a and b give "a,b,". A missing
                // list is written as "null".
                DatePattern datePattern = (DatePattern) this.offsetW;
                sb.append(datePattern == null ? "" : datePattern.toString());
                sb.append(',');
                ArrayList arrayList = (ArrayList) this.curveA;
                if (arrayList == null) {
                    sb.append("null");
                } else {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        sb.append(((RecordField) it.next()).toString());
                        sb.append(',');
                    }
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Sets kind 0 and leaves every slot null, unlike the int constructor.
     */
    public ResponseState(boolean z) {
        this.kind = 0;
    }
}
