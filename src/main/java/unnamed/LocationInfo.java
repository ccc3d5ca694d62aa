/*
 * Checks whether a span given by start and end stands in the required order to an anchor span, as
 * set by a flag mask.
 */
package unnamed;

public final class LocationInfo {
    public int anchorEnd;
    public int anchorStart;
    public int end;
    public int flags;
    public int start;

    // each 3-bit group of flags lists the allowed outcomes (greater, equal, less) of one comparison
    public boolean isSatisfied() {
        // For example, flags 3 (greater or equal against anchorStart) with start 5 and anchorStart
        // 5 give the code 2. Since 2 & 3 is not zero, this check passes, and with no other groups
        // set the result is true.
        int result = 2;
        // A group with no bits set is not checked at all, so flags 0 is satisfied by any values.
        if ((this.flags & 7) != 0) {
            int startValue = this.start;
            int anchorStartValue = this.anchorStart;
            if (((startValue > anchorStartValue ? 1 : startValue == anchorStartValue ? 2 : 4) & this.flags) == 0) {
                return false;
            }
        }
        if ((this.flags & 112) != 0) {
            int startValue = this.start;
            int anchorEndValue = this.anchorEnd;
            if ((((startValue > anchorEndValue ? 1 : startValue == anchorEndValue ? 2 : 4) << 4) & this.flags) == 0) {
                return false;
            }
        }
        if ((this.flags & 1792) != 0) {
            int endValue = this.end;
            int anchorStartValue = this.anchorStart;
            if ((((endValue > anchorStartValue ? 1 : endValue == anchorStartValue ? 2 : 4) << 8) & this.flags) == 0) {
                return false;
            }
        }
        if ((this.flags & 28672) == 0) {
            return true;
        }
        int endValue = this.end;
        int anchorEndValue = this.anchorEnd;
        if (endValue > anchorEndValue) {
            result = 1;
        } else if (endValue != anchorEndValue) {
            result = 4;
        }
        return ((result << 12) & this.flags) != 0;
    }
}
