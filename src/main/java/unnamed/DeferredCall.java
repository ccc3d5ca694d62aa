/*
 * Defers a schedule request as a Kotlin Function0. The constructor captures the scheduler and its
 * four arguments, and invoke passes them unchanged to owner.schedule, then returns Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredCall implements Function0 {
    public final CallScheduler owner;
    public final Function0 callback;
    public final CallSource source;
    public final long delayMillis;
    public final LayoutDirection options;

    public DeferredCall(CallScheduler owner, Function0 callback, CallSource source, long delayMillis, LayoutDirection options) {
        this.owner = owner;
        this.callback = callback;
        this.source = source;
        this.delayMillis = delayMillis;
        this.options = options;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each call schedules again with the same captured values, so invoking twice schedules
        // twice.
        this.owner.schedule(this.callback, this.source, this.delayMillis, this.options);
        return Unit.INSTANCE;
    }
}
