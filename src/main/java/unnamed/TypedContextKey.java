/*
 * A polymorphic coroutine context key built from a base key and a safe-cast function, both handed
 * to the standard-library superclass.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextKey;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public final class TypedContextKey extends AbstractCoroutineContextKey {
    public TypedContextKey(CoroutineContext.Key key, Function1 function1) {
        super(key, function1);
    }
}
