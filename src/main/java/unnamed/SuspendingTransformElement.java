/*
 * Coroutine context element keyed by SuspendingTransformKey.INSTANCE, so a context holds at most
 * one; implementers supply a suspending transform over a Function1.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public interface SuspendingTransformElement extends CoroutineContext.Element {
    @Override
    default CoroutineContext.Key getKey() {
        return SuspendingTransformKey.INSTANCE;
    }

    Object transform(Function1 function1, Continuation continuation);
}
