/*
 * Holds the saved locals and resume point of a suspended ChangeCollector.emit call. On resume,
 * invokeSuspend records the outcome in result and re-enters emit with a null value and this object
 * instead of fresh arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CollectorContinuation(
    @JvmField val outer: ChangeCollector,
    configSanitizer: Continuation<Any?>?
) : ContinuationImpl(configSanitizer) {
    @JvmField
    var value: Any? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label = 0

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    @JvmField
    var holder: PendingEmission? = null

    @JvmField
    var index = 0

    @JvmField
    var previous: Any? = null

    @JvmField
    var current: Any? = null

    override fun invokeSuspend(b: Result<Any?>): Any? {
        result = b.value
        // Or-ing in the sign bit leaves the step number in the low bits intact.
        label = label or Int.MIN_VALUE
        return outer.emit(null, this)
    }
}
