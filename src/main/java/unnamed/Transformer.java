/*
 * Converts an input value, either directly or as a suspending call that takes a Continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface Transformer {
    Object transform(Object input);

    Object transformSuspend(Object input, Continuation continuation);
}
