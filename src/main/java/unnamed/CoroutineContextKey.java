/*
 * A stateless coroutine context key; it has no equals override, so instances match only by
 * identity.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineContextKey implements CoroutineContext.Key {
    public CoroutineContextKey() {
    }
}
