/*
 * Coroutine context element exposing a float speed, always keyed by ContextKey.INSTANCE.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface FloatContextElement extends CoroutineContext.Element {
    float getSpeed();

    @Override
    default CoroutineContext.Key getKey() {
        return ContextKey.INSTANCE;
    }
}
