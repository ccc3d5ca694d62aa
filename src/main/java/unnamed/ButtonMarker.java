/*
 * Stateless marker value: every ButtonMarker equals every other, so the hash is a fixed constant
 * and the text is always "Button".
 */
package unnamed;

public final class ButtonMarker {
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ButtonMarker)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(0);
    }

    @Override
    public final String toString() {
        return "Button";
    }
}
