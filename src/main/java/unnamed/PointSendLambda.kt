/*
 * Coroutine body that packs a captured point into one Long and sends it through DataSender to the
 * owner's offsetTarget, suspending if the send suspends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class PointSendLambda(
    @JvmField val owner: ChannelOwner,
    @JvmField val coordX: Float,
    @JvmField val coordY: Float,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label = 0

    /**
     * Each run gets a fresh instance with the same owner and coordinates, so its label starts at
     * 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val x = coordX
        val y = coordY
        return PointSendLambda(owner, x, y, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(receiver: Any?, completion: Any?): Any? {
        return (create(receiver as CoroutineReceiver?, completion as Continuation<*>) as PointSendLambda)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            result.getOrThrow()
        } else {
            result.getOrThrow()
            val m = owner.offsetTarget
            // raw bits of x in the high half, raw bits of y in the low half
            val l = (coordX.toRawBits().toLong() shl 32) or (coordY.toRawBits().toLong() and 0xFFFFFFFFL)
            // Set before sending so that a resume after suspension takes the label-1 path, which
            // only rethrows a failure.
            this.label = 1
            if (DataSender.send(m, l, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
