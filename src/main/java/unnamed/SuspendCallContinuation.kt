/*
 * Resumption frame for SheetStateStore.process: it saves the resumed value, sets the top bit of
 * label to mark a resume, and calls process with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendCallContinuation(
    @JvmField val outer: SheetStateStore,
    impl: ContinuationImpl?
) : ContinuationImpl(impl) {
    @JvmField
    var result: Any? = null
    @JvmField
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Integer.MIN_VALUE
        return outer.process(null, null, this)
    }
}
