/*
 * Coroutine step that replaces a stream body with a reader. When a request asks for an InputStream
 * and its payload is an Element, it wraps the payload in a ChannelInputStream and a StreamReader.
 * It then emits a new StreamRequest with the same type info through the op. invoke builds a fresh
 * instance holding the op and request and runs it at once; any other request finishes with Unit
 * and emits nothing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import java.io.InputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class StreamReadLambda(
    arity: Int,
    completion: Continuation<Any?>?
) : SuspendLambda(arity, completion), Function3<Any?, Any?, Any?, Any?> {
    @JvmField
    var spilledType: Any? = null
    @JvmField
    var spilledPayload: Any? = null
    @JvmField
    var spilledStream: Any? = null
    @JvmField
    var spilledReader: Any? = null
    @JvmField
    var label = 0
    @JvmField
    var op: Any? = null
    @JvmField
    var request: Any? = null

    override fun invoke(channelOp: Any?, streamRequest: Any?, continuation: Any?): Any? {
        val op = channelOp as AbstractChannelOp?
        val request = streamRequest as StreamRequest?
        val completion = continuation as Continuation<Any?>?
        val lambda = StreamReadLambda(3, completion)
        lambda.op = op
        lambda.request = request
        return lambda.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val op = this.op as AbstractChannelOp?
        val request = this.request as StreamRequest?
        val suspended = COROUTINE_SUSPENDED
        // Label 0 is the first run, label 1 is a resume after emit suspended, and any other value
        // means resume was called before invoke.
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            result.getOrThrow()
        } else {
            result.getOrThrow()
            val typeInfo = request!!.typeInfo
            val payload = request.payload

            if (payload !is Element) return Unit

            // only bodies requested as an InputStream are replaced
            if (typeInfo.type == InputStream::class) {
                val job = (op!!.value as CallScope).coroutineContext[JobKey.instance] as JobElement?

                val pj1 = ChannelInputStream(payload)

                val reader = StreamReader(pj1)

                val nw = StreamRequest(typeInfo, reader)

                // The op and request are already in locals, so the fields are cleared before
                // suspending and the suspended frame holds no references to them.
                this.op = null
                this.request = null
                this.spilledType = null
                this.spilledPayload = null
                this.spilledStream = null
                this.spilledReader = null
                // Label 1 makes a later resume only rethrow a failed emit and then return Unit.
                this.label = 1
                if (op.emit(nw, this) === suspended) {
                    return suspended
                }
            }
        }
        return Unit
    }
}
