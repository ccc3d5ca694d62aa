/*
 * Records a raw start and end and derives start and end from them, swapping the two when isRtl is
 * set.
 */
package unnamed;

public final class DualRangeTracker {
    public int start;
    public int end;
    public int rawStart;
    public int rawEnd;
    public int startOffset;
    public int endOffset;
    public boolean isRtl;
    public boolean hasRange;

    public final void setRange(int rawStart, int rawEnd) {
        this.rawStart = rawStart;
        this.rawEnd = rawEnd;
        this.hasRange = true;
        if (this.isRtl) {
            // Integer.MIN_VALUE in either argument leaves the matching derived field unchanged.
            // With isRtl set, setRange(2, 7) gives start 7 and end 2.
            if (rawEnd != Integer.MIN_VALUE) {
                this.start = rawEnd;
            }
            if (rawStart != Integer.MIN_VALUE) {
                this.end = rawStart;
                return;
            }
            return;
        }
        if (rawStart != Integer.MIN_VALUE) {
            this.start = rawStart;
        }
        if (rawEnd != Integer.MIN_VALUE) {
            this.end = rawEnd;
        }
    }
}
