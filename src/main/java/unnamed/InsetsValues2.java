/*
 * Immutable value holding four int insets. Equality compares all four fields, the hash combines
 * them in the same order, and toString prints them under the label InsetsValues.
 */
package unnamed;

public final class InsetsValues2 {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetsValues2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof InsetsValues2)) return false;
        InsetsValues2 other = (InsetsValues2) obj;
        return this.left == other.left
                && this.top == other.top
                && this.right == other.right
                && this.bottom == other.bottom;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in left, top, right, bottom order: (1,2,3,4) gives
        // ((1*31+2)*31+3)*31+4 = 31810.
        return ((((this.left * 31) + this.top) * 31) + this.right) * 31 + this.bottom;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("InsetsValues(left=");
        sb.append(this.left);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", right=");
        sb.append(this.right);
        sb.append(", bottom=");
        // The bottom value and the closing parenthesis are handed to Codec.finish, whose return
        // value is the finished string.
        return Codec.finish(sb, this.bottom, ')');
    }
}
