/*
 * Holds the label and result for TimedOperation.execute. On resume it rethrows any failure, stores
 * the result, sets the sign bit of label and re-enters execute with 0L.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

public class TimeoutContinuation(
    @JvmField val owner: TimedOperation,
    impl: ContinuationImpl
) : ContinuationImpl(impl) {

    @JvmField
    var label: Int = 0

    @JvmField
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrThrow()
        this.label = this.label or Int.MIN_VALUE
        return owner.execute(0L, this)
    }
}
