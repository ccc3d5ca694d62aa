/*
 * Describes one slice of a point track as a read-only view of the whole points list plus an
 * inclusive startIndex to endIndex range. The points in that range whose f equals 0 are counted
 * once, at construction. startPoint and endPoint address the range, while firstPoint and lastPoint
 * address the whole list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TrackSlice {
    public final float length;
    public final List<x41> points;
    public final int startIndex;
    public final int endIndex;
    public int zeroCount;
    public final int index;

    /**
     * The indices must lie within points, or get throws IndexOutOfBoundsException. If start is
     * greater than end, zeroCount stays 0. For example, f values [0, 1, 0, 0] with a range of 1 to
     * 3 give a zeroCount of 2.
     */
    public TrackSlice(float length, ArrayList<x41> points, int startIndex, int endIndex, int index) {
        this.length = length;
        this.points = Collections.unmodifiableList(points);
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        int i = startIndex;
        while (i <= endIndex) {
            if(points.get(i).f == 0.0F) {
                this.zeroCount++;
            }
            i++;
        }
        this.index = index;
    }
    public final x41 startPoint() {
        return (x41)this.points.get(this.startIndex);
    }

    public final x41 firstPoint() {
        return (x41)this.points.get(0);
    }

    public final x41 endPoint() {
        return (x41)this.points.get(this.endIndex);
    }

    public final x41 lastPoint() {
        return (x41)this.points.get(this.points.size() - 1);
    }
}
