/*
 * Reports a second response for a scope, with the scope named in a message that is built once,
 * when the exception is created.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

public final class ResponseAlreadyReceivedException extends IllegalStateException {
    public final String message;

    public ResponseAlreadyReceivedException(CoroutineScope coroutineScope) {
        // A null scope throws NullPointerException here.
        coroutineScope.getClass();
        this.message = "Response already received: " + coroutineScope;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }
}
