/*
 * Joins list elements into one string, with the separator placed before every element after the
 * first. Each element goes through the transform when one is given; otherwise it is appended
 * directly if it is a CharSequence or null, as a char if it is a Character, and through toString
 * in every other case. A separate helper throws UnsupportedOperationException with the given
 * message.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public abstract class CollectionsJoinKt {
    public static final void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    // Bit 0 of the mask selects the default separator, bit 5 drops the transform.
    public static String joinToString$default(List list, String separator, Function1 transform, int mask) {
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        if ((mask & 32) != 0) {
            transform = null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append((CharSequence) "");
        int size = list.size();
        int count = 0;
        for (int index = 0; index < size; index++) {
            Object item = list.get(index);
            count++;
            // Example: for [a, b, c] with the default separator, count reaches 2 and 3 only for b
            // and c, giving a, b, c.
            if (count > 1) {
                builder.append((CharSequence) separator);
            }
            if (transform != null) {
                builder.append((CharSequence) transform.invoke(item));
            } else if (item == null ? true : item instanceof CharSequence) {
                builder.append((CharSequence) item);
            } else if (item instanceof Character) {
                builder.append(((Character) item).charValue());
            } else {
                builder.append((CharSequence) item.toString());
            }
        }
        builder.append((CharSequence) "");
        return builder.toString();
    }
}
