/*
 * Coroutine context element that implements UncaughtErrorHandler, registered under whatever key
 * its constructor receives.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements UncaughtErrorHandler {

    /**
     * Context lookups find this element only under the same key that was passed in here.
     */
    public CoroutineErrorHandler(CoroutineContext.Key key) {
        super(key);
    }

    // Ignores uncaught exceptions.
    @Override
    public final void handleException(Throwable exception, CoroutineContext coroutineContext) {
    }
}
