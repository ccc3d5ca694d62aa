/*
 * Resumes a suspended SuspendingTask: it stores the result, sets the sign bit of label and runs
 * runStep again with itself.
 */
package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class DelegateContinuation(
    val complete: SuspendingTask,
    continuation: ContinuationImpl
) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return complete.runStep(this)
    }
}
