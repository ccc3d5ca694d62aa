/*
 * A suspend lambda whose body does nothing: invoke builds a fresh copy bound to the caller's
 * continuation and runs it at once, returning Unit without ever suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class NoOpSuspendLambda(arity: Int, completion: Continuation<Any?>?) : SuspendLambda(arity, completion), Function1<Any?, Any?> {
    override fun invoke(completion: Any?): Any? {
        val lambda = this.create(completion as Continuation<*>) as NoOpSuspendLambda
        return lambda.invokeSuspend(Result.success<Any?>(Unit))
    }

    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return NoOpSuspendLambda(1, completion as Continuation<Any?>)
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Only a failed result throws here; invoke always passes success(Unit).
        result.throwOnFailure()
        return Unit
    }
}
