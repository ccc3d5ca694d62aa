/*
 * Holds the suspended state of the owner's execute: three saved values, the resume result and a
 * label; resuming stores the result and re-enters execute with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateContinuation(
    @JvmField val owner: StateOwner,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    @JvmField
    var savedA: Any? = null

    @JvmField
    var savedB: Any? = null

    @JvmField
    var savedC: Any? = null

    var result: Result<Any?> = Result.success<Any?>(null)

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stored before re-entry so execute can read the value it resumed with.
        this.result = result
        // The sign bit tells the owner that this call is a resumption.
        this.label = this.label or Int.MIN_VALUE
        return owner.execute(null, this)
    }
}
