/*
 * Builds a coroutine context on first use from a base context and an extra one. It adds a child
 * job linked to the base context's job and, when the base has ElementKeys, an exception-handler
 * wrapper. The result is cached in resolvedContext under a lock on self. If cancelJob runs before
 * the build, it leaves EMPTY_MARKER, and the later build attaches a completion handler to the new
 * child job. If it runs after the build, it registers that handler on the built context's job.
 * onCancel and onComplete both route to cancelJob; onReset does nothing.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class DeferredScope implements CoroutineContextProvider, Disposable {
    // marks a scope that was cancelled before its context was built
    public static final EmptyJob EMPTY_MARKER = new EmptyJob();
    /**
     * Null until built, EMPTY_MARKER if cancelled first, otherwise the built context. It is
     * volatile so the unlocked read in getCoroutineContext sees the latest write.
     */
    public volatile CoroutineContext resolvedContext;
    public final CoroutineContext baseContext;
    public final CoroutineContext extraContext;
    public final DeferredScope self;

    public DeferredScope(CoroutineContext coroutineContext, CoroutineContext coroutineContext2) {
        this.baseContext = coroutineContext;
        this.extraContext = coroutineContext2;
        this.self = this;
    }

    public final void cancelJob() {
        synchronized (this.self) {
            CoroutineContext coroutineContext = this.resolvedContext;
            if (coroutineContext == null) {
                this.resolvedContext = EMPTY_MARKER;
            } else {
                // After a build, cancellation registers a completion handler on the built
                // context's job. A context without a job gets nothing.
                CompletionHandler handler = new CompletionHandler(0);
                Completable job = (Completable) coroutineContext.get(JobKey.KEY);
                if (job != null) {
                    job.invokeOnCompletion(handler);
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override // unnamed.Disposable
    public final void onCancel() {
        cancelJob();
    }

    @Override // unnamed.Disposable
    public final void onComplete() {
        cancelJob();
    }

    @Override // unnamed.CoroutineContextProvider
    public final CoroutineContext getCoroutineContext() {
        CoroutineContext coroutineContext = this.resolvedContext;
        // Once a real context is cached, this fast path skips the lock entirely. The handler
        // wrapper is built before the lock is taken.
        if (coroutineContext == null || coroutineContext == EMPTY_MARKER) {
            ElementKeys elementKeys = (ElementKeys) this.baseContext.get(ElementKeys.KEY);
            CoroutineContext handlerContext;
            if (elementKeys != null) {
                handlerContext = new CoroutineExceptionHandlerWrapper(elementKeys, this);
            } else {
                handlerContext = EmptyCoroutineContext.INSTANCE;
            }
            synchronized (this.self) {
                coroutineContext = this.resolvedContext;
                // Checked again under the lock because another thread may have built the context
                // since the unlocked read.
                if (coroutineContext == null) {
                    CoroutineContext coroutineContext2 = this.baseContext;
                    Completable job = (Completable) coroutineContext2.get(JobKey.KEY);
                    coroutineContext = coroutineContext2.plus(new ParentChainedJob(job)).plus(this.extraContext).plus(handlerContext);
                } else if (coroutineContext == EMPTY_MARKER) {
                    CoroutineContext coroutineContext3 = this.baseContext;
                    Completable job2 = (Completable) coroutineContext3.get(JobKey.KEY);
                    AbstractCompletable childJob = new ParentChainedJob(job2);
                    // Attaching the handler to the fresh child job applies the cancellation that
                    // arrived before the context existed.
                    childJob.attachHandler(new CompletionHandler(0));
                    coroutineContext = coroutineContext3.plus(childJob).plus(this.extraContext).plus(handlerContext);
                }
                this.resolvedContext = coroutineContext;
                Unit unit = Unit.INSTANCE;
            }
        }
        coroutineContext.getClass();
        return coroutineContext;
    }

    @Override // unnamed.Disposable
    public final void onReset() {
    }
}
