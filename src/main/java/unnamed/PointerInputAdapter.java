/*
 * Adapts one of two targets to a Compose pointer-input handler, chosen by kind. Kind 0 awaits
 * gestures for a GestureOwner target, and any other kind wraps a Function0 target and runs it as a
 * scoped task with the current shared context. Either way, the handler returns the coroutine
 * suspension marker when the work suspends and Unit otherwise.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;

public final class PointerInputAdapter implements PointerInputEventHandler {
    public final int kind;
    public final Object target;

    public PointerInputAdapter(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(final PointerInputScope pointerScope, final Continuation continuation) {
        final Object result;
        final Object obj = this.target;
        switch (this.kind) {
            case 0: {
                result = AbstractDelegate.awaitGestures(pointerScope, new GestureBlock(((GestureOwner) obj), null, 0), continuation);
                break;
            }
            default: {
                final FunctionWrapper wrapper = new FunctionWrapper(((Function0) obj), 2);
                final SharedContext context = SharedContexts.current;
                Object scoped = ScopeRunner.run(new ScopedTask(pointerScope, context, wrapper, null, 5), continuation);
                // Any result of the scoped run that is not the suspension marker becomes Unit; the
                // check after the switch maps the kind 0 result the same way.
                if (scoped != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    scoped = Unit.INSTANCE;
                }

                result = scoped;
            }
        }

        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }

        return Unit.INSTANCE;
    }
}
