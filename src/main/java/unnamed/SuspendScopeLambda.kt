/*
 * Wraps block as a flow, passes it through BufferedFlow with argument 1, and collects it with a
 * ScopedCollector that receives the coroutine scope and action. invoke builds a fresh instance
 * bound to the scope and starts it; invokeSuspend then runs as a two-step state machine driven by
 * label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

class SuspendScopeLambda(
    @JvmField val block: Function0<Any?>,
    @JvmField val action: Function2<Any?, Any?, Any?>,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    @JvmField
    var label = 0

    @JvmField
    var scope: Any? = null

    /**
     * Copies block and action into a new instance, so each start has its own label and scope.
     */
    override fun create(scope: Any?, continuation: Continuation<*>): Continuation<Unit> {
        val lambda =
            SuspendScopeLambda(
                block,
                action,
                continuation as Continuation<Any?>
            )
        lambda.scope = scope
        return lambda as Continuation<Unit>
    }

    override fun invoke(o: Any?, configSanitizer: Any?): Any? {
        return (create(o as TaskScope, configSanitizer as Continuation<*>) as SuspendScopeLambda)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(b: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        val label = this.label
        // Label 1 means the collect call suspended and is now resuming, and getOrThrow rethrows a
        // failure from it. Any other non-zero label is an illegal resume.
        if (label != 0) {
            if (label != 1) {
                Preconditions.throwIllegalStateMessage("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            b.getOrThrow()
        } else {
            b.getOrThrow()
            val scope = this.scope as TaskScope
            // One shared reference cell is handed to the collector.
            val cause = Ref.ObjectRef<Any?>()
            val flow = BlockFlow(block, null)
            val job = BufferedFlow(flow, 1)
            val collector = ScopedCollector(cause, scope, action)
            // label is set before collect, so a resumption lands in the label-1 branch.
            this.label = 1
            if (job.collect(collector, this) === coroutineSuspended) {
                return coroutineSuspended
            }
        }
        return Unit
    }
}
