/*
 * A value type for a frame identified by a group key and an optional group offset. Equality, hash
 * code and the string form depend on those two fields, and the sourceInfo part of the string
 * always prints as null.
 */
package unnamed

import kotlin.jvm.internal.Intrinsics

public class ComposeStackTraceFrame(
    @JvmField val groupKey: Int,
    config: AppConfig,
    @JvmField val groupOffset: Int?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ComposeStackTraceFrame) {
            return false
        }

        val frame = other as ComposeStackTraceFrame

        if (groupKey != frame.groupKey) {
            return false
        }

        if (!Intrinsics.areEqual(null as Any?, null as Any?)) {
            return false
        }

        // Comparing nullable Ints compares values, so two null offsets count as equal.
        if (groupOffset != frame.groupOffset) {
            return false
        }

        return true
    }

    /**
     * Uses a 31-multiplier hash with 0 for the middle term and for a null offset: groupKey 5 with
     * offset 2 gives (5·31 + 0)·31 + 2 = 4807.
     */
    override fun hashCode(): Int {
        var result = groupKey.hashCode()

        result = 31 * result + (null as? Int ?: 0)

        result = 31 * result + (groupOffset?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "ComposeStackTraceFrame(groupKey=$groupKey, sourceInfo=${null}, groupOffset=$groupOffset)"
    }
}
