/*
 * Resumes a coroutine at most once, using a lock-free int decision field reached through Unsafe at
 * DECISION_OFFSET. A call that finds RUNNING atomically switches it to INTERRUPTED and returns
 * without delivering anything. A call that finds SUCCEEDED dispatches the outcome, wrapped as a
 * success, to the intercepted parent continuation. Any other state throws "Already resumed".
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import sun.misc.Unsafe;

public final class OnceContinuation extends ResumableBase {
    private static final int RUNNING = 0;
    private static final int SUCCEEDED = 1;
    private static final int INTERRUPTED = 2;

    private volatile int _decision$volatile;

    public OnceContinuation(Continuation parent, CoroutineContext context) {
        super(parent, context);
    }

    @Override
    public final void resume(Object outcome) {
        deliverResult(outcome);
    }

    @Override
    public final void deliverResult(Object outcome) {
        Unsafe unsafe;
        long offset;
        do { // lock-free loop on the decision field
            unsafe = UnsafeHolder.UNSAFE;
            offset = DECISION_OFFSET;
            // The value is re-read after a failed compare-and-swap, so a state change made by
            // another thread between the read and the swap is acted on.
            int decision = unsafe.getIntVolatile(this, offset);
            if (decision != RUNNING) {
                if (decision == SUCCEEDED) {
                    Continuation parent = IntrinsicsKt.intercepted(continuation);
                    CompositionLocals.dispatchResult(Results.success(outcome), parent);
                    return;
                }
                Errors.throwIllegalState("Already resumed");
                return;
            }
        } while (!unsafe.compareAndSwapInt(this, offset, RUNNING, INTERRUPTED));
    }

    /**
     * The field offset is resolved once at class load. A missing field fails initialization of the
     * class.
     */
    public static final long DECISION_OFFSET;

    static {
        try {
            DECISION_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(OnceContinuation.class.getDeclaredField("_decision$volatile"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
