/*
 * Static helpers that build a message and always throw, so callers can raise an exception in one
 * call. The message is usually made by plain string concatenation of the arguments in order. The
 * class also defines five constant instances that hold the integer codes 5 to 9.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class Errors implements CodedEntry {
    /**
     * The numeric code this instance stands for; only the five constants below are created here.
     */
    public final int code;

    public static final Errors FIVE = new Errors(5);

    public static final Errors SIX = new Errors(6);

    public static final Errors SEVEN = new Errors(7);

    public static final Errors EIGHT = new Errors(8);

    public static final Errors NINE = new Errors(9);

    public Errors(int code) {
        this.code = code;
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    public static void throwIndexOutOfBounds(int charCode, int index) {
        // The char code is printed as a character, so 65 with index 3 gives "Failed writing A at
        // index 3".
        throw new ArrayIndexOutOfBoundsException("Failed writing " + (char) charCode + " at index " + index);
    }

    public static void throwIllegalArgument(Object exceptionMessage) {
        throw new IllegalArgumentException(exceptionMessage.toString());
    }

    public static void throwIllegalArgumentWithValues(Object value1, Object value2, Object value3, Object value4, String baseMsg) {
        // The values are appended directly after baseMsg with no separators, so any spacing has to
        // come from the arguments themselves.
        throw new IllegalArgumentException(baseMsg + value1 + value2 + value3 + value4);
    }

    public static void throwUnsupportedWith(Object param, String baseMsg) {
        throw new UnsupportedOperationException(baseMsg + param);
    }

    public static void throwNoSuchElementWith(String message) {
        throw new NoSuchElementException(message);
    }

    public static void throwIndexOutOfBoundsWithRange(String baseMsg, int start, int end, Object extra) {
        // The order is start, extra, end and then ")." so ("Range [", 2, 5, ", ") gives "Range [2,
        // 5).".
        throw new IndexOutOfBoundsException(baseMsg + start + extra + end + ").");
    }

    public static void throwIndexOutOfBoundsWithValues(String baseMsg, int v, Object m, int v1, Object n, int v2) {
        // The arguments alternate number and separator: baseMsg, v, m, v1, n, v2.
        throw new IndexOutOfBoundsException(baseMsg + v + m + v1 + n + v2);
    }

    public static void throwIllegalArgumentWithCount(String baseMsg, Object extra, Object itemName, int count) {
        throw new IllegalArgumentException(baseMsg + extra + itemName + count);
    }

    public static void throwErrorWith(String baseMsg, Object v, Object m, Object n, Throwable cause) {
        // Throws an Error rather than an Exception, so ordinary catch (Exception) blocks do not
        // catch it.
        throw new Error(baseMsg + v + m + n, cause);
    }

    public static void throwRuntimeWith(String baseMsg, Object extra, Throwable cause) {
        throw new RuntimeException(baseMsg + extra, cause);
    }

    public static void throwRuntime(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    public static void throwLessThanMinimum(StringBuilder out, Object min) {
        // The caller's builder is changed in place before the throw; for example, "x = 3" becomes
        // "x = 3 is less than minimum 5.".
        out.append(" is less than minimum ");
        out.append(min);
        out.append('.');
        throw new IllegalArgumentException(out.toString());
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwIndexOutOfBoundsMessage(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalArgumentMessage(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwRuntimeMessage(String message) {
        throw new RuntimeException(message);
    }

    public static void throwUnsupportedMessage(String message) {
        throw new UnsupportedOperationException(message);
    }
}
