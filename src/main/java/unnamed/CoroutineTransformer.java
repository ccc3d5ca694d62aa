/*
 * Maps an element to another, given the coroutine context.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineTransformer {
    Element transform(Element runnable, CoroutineContext coroutineContext);
}
