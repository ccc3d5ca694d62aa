/*
 * Holds the label, a Boolean flag and the result for FlagOperation.runWithFlag. On resume it
 * rethrows any failure, stores the result, sets the sign bit of label and re-enters runWithFlag
 * with false.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

public class SuspendedCheckContinuation(
    @JvmField val owner: FlagOperation,
    impl: ContinuationImpl
) : ContinuationImpl(impl) {

    @JvmField
    var label: Int = 0

    @JvmField
    var flag: Boolean = false

    @JvmField
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrThrow()
        this.label = this.label or Int.MIN_VALUE
        return owner.runWithFlag(false, this)
    }
}
