/*
 * An abstract holder of a long array plus a used-element count, with value-based equals, hashCode
 * and toString over the first size entries.
 */
package unnamed;

import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

public abstract class LongArrayList {

    @Override
    public final boolean equals(Object obj) {
        // Equal only to another LongArrayList of the same size whose values match at indexes 0 to
        // size-1; entries past size are ignored, and two empty lists are equal.
        if (obj instanceof LongArrayList) {
            LongArrayList other = (LongArrayList) obj;
            if (this.size == other.size) {
                long[] thisValues = this.values;
                long[] otherValues = other.values;
                IntProgression range = RangesKt.until(0, this.size);
                int i = range.getFirst();
                int last = range.getLast();
                if (i > last) {
                    return true;
                }
                while (thisValues[i] == otherValues[i]) {
                    if (i == last) {
                        return true;
                    }
                    i++;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long[] thisValues = this.values;
        int result = 0;
        // Sums 31 times each element's Long.hashCode, so lists that are equal under equals get
        // equal hashes.
        for (int i = 0; i < this.size; i++) {
            result += Long.hashCode(thisValues[i]) * 31;
        }
        return result;
    }

    @Override
    public final String toString() {
        // Gives [1, 2, 3] for size 3, and [] when size is 0.
        StringBuilder builder = new StringBuilder();
        builder.append((CharSequence) "[");
        long[] thisValues = this.values;
        int count = this.size;
        for (int i = 0; i < count; i++) {
            long element = thisValues[i];
            if (i != 0) {
                builder.append((CharSequence) ", ");
            }
            if (i == -1) {
                builder.append((CharSequence) "...");
                break;
            }
            builder.append(element);
        }
        builder.append((CharSequence) "]");
        return builder.toString();
    }

    /**
     * Only the first size entries count, so size must not exceed the array length.
     */
    public long[] values;
    public int size;
}
