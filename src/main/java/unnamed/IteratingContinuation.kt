/*
 * Keeps the locals of a suspended SequenceProcessor.process call, such as iterators, stack,
 * indices and the current entry. When resumed it stores the result, marks label with its sign bit
 * and calls process again with null.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class IteratingContinuation(
    val completed: SequenceProcessor,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0
    var entries: Any? = null
    var res: Any? = null
    var entry: StepEntry? = null
    var stack: Any? = null
    var iterator2: Iterator<*>? = null
    var iterator: Any? = null
    var iterator1: Any? = null
    var index = 0
    var count = 0
    override fun invokeSuspend(arg0: Any?): Any? {
        this.result = arg0
        this.label = (this.label or Int.MIN_VALUE)
        return completed.process(null, this)
    }
}
