/*
 * Wraps a JNA Pointer and bases equality, hashing and text on it, so handles holding equal
 * pointers are equal, and two handles with null pointers are equal too.
 */
package unnamed;

import com.sun.jna.Pointer;

public abstract class NativeHandle implements NativeResource {

    /**
     * Public and mutable; changing it changes this handle's hash code and what it equals.
     */
    public Pointer nativePointer;

    public NativeHandle(Pointer pointer) {
        this.nativePointer = pointer;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NativeHandle)) {
            return false;
        }
        Pointer pointer = ((NativeHandle) obj).nativePointer;
        Pointer pointer2 = this.nativePointer;
        if (pointer2 == null) {
            if (pointer != null) {
                return false;
            }
        } else if (!pointer2.equals(pointer)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Pointer pointer = this.nativePointer;
        if (pointer != null) {
            return pointer.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        if (this.nativePointer == null) {
            return "NULL";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.nativePointer.toString());
        sb.append(" (");
        // The part in parentheses is Object's default text for this instance, that is the class
        // name and hash code.
        return StringBuilderUtil.appendAndBuild(sb, super.toString(), ")");
    }
}
