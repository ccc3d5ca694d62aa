/*
 * Wraps one packed int as a value: equality and hash depend only on that int, and toString prints
 * it in a fixed form.
 */
package unnamed;

public final class PointerKeyboardModifiers {
    public final int packedValue;

    public PointerKeyboardModifiers(int i) {
        this.packedValue = i;
    }

    @Override
    public final boolean equals(Object obj) {
        // Null and objects of any other type compare unequal.
        if (!(obj instanceof PointerKeyboardModifiers)) {
            return false;
        }
        return this.packedValue == ((PointerKeyboardModifiers) obj).packedValue;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return Codec.format("PointerKeyboardModifiers(packedValue=", this.packedValue, ')');
    }
}
