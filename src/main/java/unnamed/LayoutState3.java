/*
 * Mutable holder of positions, line bounds, directions and flags for one layout pass, with a debug
 * string.
 */
package unnamed;

public final class LayoutState3 {
    public int available;
    public int currentPosition;
    public int startLine;
    public int endLine;

    public int layoutDirection;
    public boolean stopInFocusable;

    public boolean recycle;

    public int itemDirection;


    public boolean infinite;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LayoutState{mAvailable=");
        sb.append(this.available);
        sb.append(", mCurrentPosition=");
        sb.append(this.currentPosition);
        sb.append(", mItemDirection=");
        sb.append(this.itemDirection);
        sb.append(", mLayoutDirection=");
        sb.append(this.layoutDirection);
        sb.append(", mStartLine=");
        sb.append(this.startLine);
        sb.append(", mEndLine=");
        return Codec.finish(sb, this.endLine, '}');
    }
}
