/*
 * Wraps a string as a value type: equality, hash code and the string form depend only on key, so
 * two instances with equal keys act as the same key in maps and sets.
 */
package unnamed



public class OpaqueKey(
    @JvmField val key: String
) {
    public override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else {
            if (other is OpaqueKey) {
                if (key == other.key) {
                    return true
                }
            }

            false
        }
    }

    public override fun hashCode(): Int {
        return key.hashCode()
    }

    public override fun toString(): String {
        return "OpaqueKey(key=$key)"
    }
}
