/*
 * Wraps a non-null String as a CharSequence and Comparable, forwarding every character, length and
 * hash operation to it.
 */
package unnamed;

public final class ComparableString implements CharSequence, Comparable {
    public final String value;

    public ComparableString(String str) {
        if (str == null) {
            throw new NullPointerException("String initializer must be non-null");
        }
        this.value = str;
    }

    public final char charAt(int i) {
        return this.value.charAt(i);
    }

    /**
     * Compares against obj.toString(), so any object can be compared, and a null argument throws
     * NullPointerException.
     */
    public final int compareTo(Object obj) {
        return this.value.compareTo(obj.toString());
    }

    /**
     * Equal only to another ComparableString, so compareTo returning 0 against a plain String does
     * not imply equals.
     */
    public final boolean equals(Object obj) {
        return (obj instanceof ComparableString) && this.value.equals(((ComparableString) obj).value);
    }

    public final int hashCode() {
        return this.value.hashCode();
    }

    public final int length() {
        return this.value.length();
    }

    public final CharSequence subSequence(int i, int i2) {
        return this.value.subSequence(i, i2);
    }

    public final String toString() {
        return this.value;
    }
}
