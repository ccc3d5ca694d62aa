/*
 * Pairs a loader with a coroutine context and serves that context as the scope's context; the
 * owner is stored but not read in this class.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineScopeImpl implements CoroutineContextProvider {
    public final CoroutineContext coroutineContext;
    public final Loader owner;

    public CoroutineScopeImpl(Loader owner, CoroutineContext coroutineContext) {
        this.owner = owner;
        this.coroutineContext = coroutineContext;
    }

    @Override // unnamed.CoroutineContextProvider
    public final CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }
}
