/*
 * Wraps a continuation that is waiting on the job builder in deferred. When asked for the
 * exception to resume with, it prefers the awaited job's own failure over the cancellation
 * exception of the job passed in.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class AwaitContinuation extends ResumableResult {
    public final JobBuilder deferred;

    public AwaitContinuation(Continuation continuation, JobBuilder jobBuilder) {
        super(1, continuation);
        this.deferred = jobBuilder;
    }

    @Override // unnamed.ResumableResult
    public final String getDebugName() {
        return "AwaitContinuation";
    }

    @Override // unnamed.ResumableResult
    public final Throwable getContinuationException(JobBuilder jobBuilder) {
        // Order of choice: a finishing state with a non-null root cause, then a failed
        // completion's cause, and only when neither applies the given job's cancellation
        // exception.
        Object state = this.deferred.currentState();
        if (state instanceof FinishingState) {
            Throwable rootCause = ((FinishingState) state).rootCause();
            if (rootCause != null) {
                return rootCause;
            }
        }
        if (state instanceof FailedCompletion) {
            return ((FailedCompletion) state).cause;
        }
        return jobBuilder.cancellationException();
    }
}
