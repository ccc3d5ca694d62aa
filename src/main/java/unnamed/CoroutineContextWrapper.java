/*
 * Pairs a Throwable with a coroutine context. Every CoroutineContext operation is forwarded
 * unchanged to the wrapped context, so lookups, folds and combinations behave exactly as on the
 * delegate, and the failure is available through its public field.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class CoroutineContextWrapper implements CoroutineContext {
    public final CoroutineContext delegate;
    public final Throwable failure;

    public CoroutineContextWrapper(Throwable failure, CoroutineContext delegate) {
        this.delegate = delegate;
        this.failure = failure;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return this.delegate.fold(initial, operation);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return this.delegate.get(key);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return this.delegate.minusKey(key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return this.delegate.plus(context);
    }
}
