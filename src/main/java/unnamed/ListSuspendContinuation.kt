/*
 * Keeps the keys, cursor and loop counters of BatchApplier.applyAll while it is suspended. When
 * resumed it stores the result, sets the high bit of label and calls applyAll again.
 */
package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ListSuspendContinuation(
    val applier: BatchApplier,
    continuation: ContinuationImpl
) : ContinuationImpl(continuation) {
    var keys: List<*>? = null
    var cursor: ItemCursor? = null
    var index = 0
    var count = 0
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return applier.applyAll(this)
    }
}
