/*
 * Coroutine context key type whose one shared instance is the static KEY.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ContextKey3 implements CoroutineContext.Key {
    public static final ContextKey3 KEY = new ContextKey3();
}
