/*
 * An immutable value that holds a start position, an end position and a right-to-left flag.
 * Equality and hashing use all three fields, so two runs with the same bounds but opposite
 * directions are not equal. That makes instances usable as map or set keys.
 */
package unnamed;

public final class BidiRun {
    public final int start;
    public final int end;
    public final boolean isRtl;

    public BidiRun(final int start, final int end, final boolean isRtl) {
        this.start = start;
        this.end = end;
        this.isRtl = isRtl;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BidiRun)) {
            return false;
        }
        final BidiRun bidiRun = (BidiRun) o;
        if (this.start != bidiRun.start) {
            return false;
        }
        if (this.end != bidiRun.end) {
            return false;
        }
        final boolean isRtl = this.isRtl;
        final boolean isRtl2 = bidiRun.isRtl;
        return isRtl == isRtl2;
    }

    @Override
    public int hashCode() {
        // Folds the fields together with multiplier 31. For example, start 0, end 5 and isRtl true
        // give (0*31+5)*31+1231 = 1386, because Boolean.hashCode(true) is 1231 and
        // Boolean.hashCode(false) is 1237.
        return (Integer.hashCode(this.start) * 31 + Integer.hashCode(this.end)) * 31 + Boolean.hashCode(this.isRtl);
    }

    @Override
    public String toString() {
        // Produces text such as BidiRun(start=0, end=5, isRtl=true).
        final StringBuilder sb = new StringBuilder("BidiRun(start=");
        sb.append(this.start);
        sb.append(", end=");
        sb.append(this.end);
        sb.append(", isRtl=");
        sb.append(this.isRtl);
        sb.append(')');
        return sb.toString();
    }
}
