/*
 * Wraps a failure raised by a continuation dispatcher, naming the dispatcher and the coroutine
 * context in the message and keeping the original throwable as the cause.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class DispatcherException extends Exception {
    public final Throwable cause;

    public DispatcherException(Throwable th, ContinuationDispatcher continuationDispatcher, CoroutineContext coroutineContext) {
        super("Coroutine dispatcher " + continuationDispatcher + " threw an exception, context = " + coroutineContext, th);
        this.cause = th;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}
