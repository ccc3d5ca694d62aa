/*
 * Marker subtype of CoroutineContext.Element that declares no members of its own.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface ScopedContextElement extends CoroutineContext.Element {
}
