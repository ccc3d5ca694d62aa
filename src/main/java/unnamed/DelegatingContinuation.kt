/*
 * Resumption frame for SuspendHost.process: it stores the resumed value and passes itself back, so
 * process continues where it suspended.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DelegatingContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    @JvmField
    var owner: ModelOwner? = null
    @JvmField
    var state: Any? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The top bit marks this frame as resumed rather than freshly created.
        label = label or Integer.MIN_VALUE
        return SuspendHost.process(null, null, this)
    }
}
