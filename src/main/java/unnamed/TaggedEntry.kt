/*
 * Implements a map entry whose behaviour is chosen by a kind tag. Kind 0 is a general entry with
 * nullable key and value. Kind 2 casts its key to String and its value to List. Any other kind
 * uses the identity equality, hash and string inherited from Any. Kind 1 reads its key and value
 * like kind 0, but it still compares, hashes and prints by identity.
 */
package unnamed

open class TaggedEntry : Map.Entry<Any?, Any?> {

    val kind: Int
    val entryKey: Any?
    val entryValue: Any?


    constructor(i: Int, o: Any?, o1: Any?) {
        kind = i
        entryKey = o
        entryValue = o1
    }
    /**
     * Always builds kind 2, so the String and List casts in the getters and in equals cannot fail
     * for these entries.
     */
    constructor(b: String, c: List<*>) : this(2, b, c)
    override fun equals(other: Any?): Boolean {
        if (kind == 0) {
            // Compares through the value getter, so an entry of another class with an equal key
            // and value counts as equal.
            return (other is Map.Entry<*, *>) && (other.key) == entryKey && other.value == value
        }
        else if (kind == 2) {
            return (other is Map.Entry<*, *>) && other.key == (entryKey as String) && other.value == (entryValue as List<*>)
        }
        else
            return super.equals(other)

    }

    final override val key: Any?
        get() {
            return when (kind) {
                0 -> entryKey
                1 -> entryKey
                else -> entryKey as String
            }
        }

    override val value: Any?
        get() {
            return when (kind) {
                0 -> entryValue
                1 -> entryValue
                else -> entryValue as List<*>
            }
        }

    /**
     * Follows the usual map-entry rule of key hash xor value hash, with null counting as 0. For
     * example, a key hashing to 5 with a null value gives 5.
     */
    override fun hashCode(): Int {
        return when (kind) {
            0 -> {
                val keyHash = entryKey?.hashCode() ?: 0
                val valueHash = value?.hashCode() ?: 0
                keyHash xor valueHash
            }
            2 -> {
                val keyHash = (entryKey as String).hashCode()
                val valueHash = (entryValue as List<*>).hashCode()
                keyHash xor valueHash
            }
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (kind) {
            0 -> "$entryKey=$value"
            2 -> "${entryKey as String}=${entryValue as List<*>}"
            else -> super.toString()
        }
    }


}
