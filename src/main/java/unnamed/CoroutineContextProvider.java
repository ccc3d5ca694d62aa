/*
 * Lets any implementing object expose a Kotlin CoroutineContext to callers.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineContextProvider {
    CoroutineContext getCoroutineContext();
}
