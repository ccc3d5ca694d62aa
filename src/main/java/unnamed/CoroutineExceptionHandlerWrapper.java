/*
 * Exception handler stored under ContextKey3.KEY. It first relays the throwable with an action
 * built from its handler and scope, then hands it to the handler found in the scope's extra
 * context, or else the one in its base context. With neither, the throwable is rethrown unchecked.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class CoroutineExceptionHandlerWrapper extends AbstractCoroutineContextElement implements ExceptionHandlerElement {
    public final DeferredScope context;
    public final ElementKeys handler;

    public CoroutineExceptionHandlerWrapper(ElementKeys elementKeys, DeferredScope deferredScope) {
        super(ContextKey3.KEY);
        this.handler = elementKeys;
        this.context = deferredScope;
    }

    @Override // unnamed.ExceptionHandlerElement
    public final void handleException(Throwable th, CoroutineContext coroutineContext) {
        // The relay runs before any delegation, so it happens whichever handler follows.
        ExceptionRelay.relay(th, new PartialExpandAction(3, this.handler, this.context));
        // The extra context is checked first, so its handler takes precedence over the base
        // context's.
        ExceptionHandlerElement extraHandler = (ExceptionHandlerElement) this.context.extraContext.get(ContextKey3.KEY);
        if (extraHandler != null) {
            extraHandler.handleException(th, coroutineContext);
            return;
        }
        ExceptionHandlerElement baseHandler = (ExceptionHandlerElement) this.context.baseContext.get(ContextKey3.KEY);
        if (baseHandler != null) {
            baseHandler.handleException(th, coroutineContext);
        } else {
            // sneakyThrow never returns; the throw keyword only marks this branch as ending.
            throw CoroutineExceptionHandlerWrapper.<RuntimeException>sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
