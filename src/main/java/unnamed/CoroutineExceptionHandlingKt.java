/*
 * Routes an uncaught coroutine exception to the handler stored in the context under
 * ExceptionHandlerKey, and falls back to GlobalExceptionHandler when the context has no handler or
 * the handler itself throws.
 */
package unnamed;

import kotlin.ExceptionsKt;
import kotlin.coroutines.CoroutineContext;

public abstract class CoroutineExceptionHandlingKt {
    public static final void handleCoroutineException(Throwable th, CoroutineContext coroutineContext) {
        if (th instanceof WrappedException) {
            // The wrapped exception is unwrapped first, so handlers only ever see the original.
            th = ((WrappedException) th).original;
        }
        try {
            ExceptionHandler handler = (ExceptionHandler) coroutineContext.get(ExceptionHandlerKey.INSTANCE);
            if (handler != null) {
                handler.handleException(th, coroutineContext);
                return;
            }
        } catch (Throwable th2) {
            // A handler that fails with a new exception has that failure reported, with the
            // original attached as suppressed; a handler that rethrows the same object leaves the
            // original to go on unchanged.
            if (th != th2) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", th2);
                ExceptionsKt.addSuppressed(runtimeException, th);
                th = runtimeException;
            }
        }
        GlobalExceptionHandler.handle(th, coroutineContext);
    }
}
