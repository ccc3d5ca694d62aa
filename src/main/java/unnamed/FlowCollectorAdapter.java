/*
 * Lets a transformer act as a value collector. Each emitted value goes to transformSuspend, and
 * suspension is passed through to the caller.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class FlowCollectorAdapter implements ValueCollector {
    public final Transformer target;

    public FlowCollectorAdapter(FlowTransformer target) {
        this.target = target;
    }

    @Override
    public final Object emit(Object it, Continuation $completion) {
        Object result = target.transformSuspend(it, $completion);
        // Returning the suspended marker tells the coroutine machinery to resume later. Any other
        // result counts as completion and becomes Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
