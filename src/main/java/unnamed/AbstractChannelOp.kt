/*
 * Declares an operation that holds a fixed value and provides a coroutine context; subclasses
 * implement awaiting, emitting, reading the current state, handling a value with a continuation,
 * and resetting.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

public abstract class AbstractChannelOp(
    @JvmField val value: Any
) : CoroutineContextProvider {

    abstract suspend fun awaitResult(): Any?

    abstract suspend fun emit(value: Any): Any?

    abstract fun current(): Any?

    abstract fun handle(value: Any?, continuation: ContinuationImpl): Any?

    abstract fun reset()
}
