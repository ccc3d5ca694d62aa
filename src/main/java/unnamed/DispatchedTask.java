/*
 * Runs one resumption of a coroutine continuation as a task. run installs the continuation's
 * thread context elements and takes the pending state from the subclass. It resumes the delegate
 * with a cancellation, the failure or the unboxed value, then restores the thread context.
 * Subclasses supply continuation and takeState and may override exceptionOrNull, unboxResult and
 * onCancelled. A DispatchFailure has its cause passed to the context's exception handler, and any
 * other throwable is wrapped by handleFatalException.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public abstract class DispatchedTask extends DeadlineTask {

    /**
     * Only modes 1 and 2 make run check the Job for cancellation before resuming.
     */
    public int resumeMode;

    public DispatchedTask(int resumeMode) {
        super(0L, false);
        this.resumeMode = resumeMode;
    }

    public abstract Continuation continuation();

    public void onCancelled(CancellationException cancellationException) {
    }

    /**
     * Only a FailedResult state yields an exception; every other state, null included, is treated
     * as a value.
     */
    public Throwable exceptionOrNull(Object state) {
        FailedResult failedResult = state instanceof FailedResult ? (FailedResult)state : null;
        return failedResult == null ? null : failedResult.cause;
    }

    public abstract Object takeState();

    public Object unboxResult(Object state) {
        return state;
    }

    public final void handleFatalException(Throwable throwable) {
        CoroutineExceptionHandlingKt.handleCoroutineException(new FatalCoroutineError("Fatal exception in coroutines machinery for " + this + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers", throwable), continuation().getContext());
    }

    @Override
    public final void run() {
        try {
            // Lets javac accept the DispatchFailure handler below
            if (false) {
                throw (DispatchFailure) null;
            }

            Continuation continuation = this.continuation();
            // continuation must return a ContinuationWrapper; any other type throws
            // ClassCastException, which the outer handler reports as fatal.
            ContinuationWrapper wrapper = (ContinuationWrapper)continuation;
            Continuation delegate = wrapper.delegate;
            Object countOrElement = wrapper.countOrElement;
            CoroutineContext context = delegate.getContext();
            Object oldValue = ThreadContextUtils.updateThreadContext(context, countOrElement);
            JobElement job = null;
            UndispatchedCoroutine undispatchedCoroutine;

            // An undispatched coroutine is looked up only when thread elements were actually
            // installed. It then decides through clearThreadContext whether restoring happens
            // here.
            if(oldValue != ThreadContextUtils.NO_THREAD_ELEMENTS) {
                undispatchedCoroutine = CoroutineContexts.updateUndispatchedCompletion(delegate, context, oldValue);
            }
            else {
                undispatchedCoroutine = null;
            }

            try {
                CoroutineContext currentContext = delegate.getContext();
                Object state = this.takeState();
                Throwable exception = this.exceptionOrNull(state);
                // Worked example: in mode 0 the Job is never looked up, so an inactive job does
                // not turn a successful value into a cancellation.
                if(exception == null && (this.resumeMode == 1 || this.resumeMode == 2)) {
                    job = (JobElement)currentContext.get(JobKey.INSTANCE);
                }

                // An inactive job wins over the state: onCancelled runs first, then the delegate
                // is resumed with the job's cancellation exception.
                if(job != null && !job.isActive()) {
                    CancellationException cancellationException = job.getCancellationException();
                    this.onCancelled(cancellationException);
                    delegate.resumeWith(Result.constructor_impl(ResultKt.createFailure(cancellationException)));
                }
                else if(exception != null) {
                    delegate.resumeWith(Result.constructor_impl(ResultKt.createFailure(exception)));
                }
                else {
                    delegate.resumeWith(Result.constructor_impl(this.unboxResult(state)));
                }
            }
            catch(Throwable throwable) {
                // The thread context is restored under the same condition as on the normal path
                // before the throwable is rethrown to the outer handlers.
                if(undispatchedCoroutine == null || undispatchedCoroutine.clearThreadContext()) {
                    ThreadContextUtils.restoreThreadContext(context, oldValue);
                }
                throw throwable;
            }

            if(undispatchedCoroutine == null || undispatchedCoroutine.clearThreadContext()) {
                ThreadContextUtils.restoreThreadContext(context, oldValue);
                return;
            }
        }
        catch(DispatchFailure dispatchFailure) {
            // A DispatchFailure reports only its cause, unwrapped, to the context's exception
            // handler.
            CoroutineContext context = this.continuation().getContext();
            CoroutineExceptionHandlingKt.handleCoroutineException(dispatchFailure.cause, context);
        }
        catch(Throwable throwable) {
            // Any other throwable, including one rethrown from resumeWith, is wrapped as a fatal
            // error and reported against the continuation's context.
            this.handleFatalException(throwable);
        }
    }
}
