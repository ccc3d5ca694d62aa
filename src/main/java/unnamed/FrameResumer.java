/*
 * On each Choreographer frame, runs the stored function with the frame time in nanoseconds. It
 * wraps the return value, or any thrown error, in a kotlin Result and resumes the stored
 * continuation with that Result. The clock passed to the constructor is not kept.
 */
package unnamed;

import android.view.Choreographer;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;

public final class FrameResumer implements Choreographer.FrameCallback {
    public final ResumableResult continuation;
    public final Function1 block;

    public FrameResumer(ResumableResult continuation, FrameClock clock, Function1 f) {
        this.continuation = continuation;
        block = f;
    }

    @Override
    public final void doFrame(long timeNanos) {
        Function1 continuation = this.block;
        Object result = null;
        try {
            Result.Companion companion = Result.Companion;
            result = Result.constructor_impl(continuation.invoke(timeNanos));
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            result = Result.constructor_impl(ResultKt.createFailure(e));
        }

        this.continuation.resumeWith(result);
    }
}
