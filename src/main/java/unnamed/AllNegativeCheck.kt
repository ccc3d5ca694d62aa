/*
 * Treats a value as negative only if at least one field sign reports negative, and each other sign
 * finds hours, minutes and seconds all zero, with nulls counted as zero. An empty sign list gives
 * false.
 */
package unnamed

class AllNegativeCheck(@JvmField val structure: SignedFormatStructure) : (Any?) -> Boolean {
    override fun invoke(obj: Any?): Boolean {
        var sawNegative = false
        for (sign in structure.fieldSigns) {
            if (sign.isNegative.property.get(obj) == true) {
                sawNegative = true
                continue
            }
            // a value whose components are all zero counts as neither sign
            val fields = obj as SignedTimeFields
            if ((fields.hours ?: 0) == 0 && (fields.minutes ?: 0) == 0 && (fields.seconds ?: 0) == 0) continue
            return false
        }
        return sawNegative
    }
}
