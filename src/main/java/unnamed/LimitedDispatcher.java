/*
 * Caps how many tasks from one underlying dispatcher run at once. dispatch and dispatchInternal
 * put every task on a lock-free queue, then claim a worker slot only while the running-worker
 * count is below parallelism. A claimed slot pulls the first queued task and hands it, wrapped in
 * an ActionRunnable with this dispatcher, to the underlying dispatcher. The count is read through
 * an Unsafe offset and changed through a field updater, both bound to runningWorkers$volatile, and
 * each claim of a slot is checked under lock. Delay and timeout requests skip the queue and go to
 * delegate.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.CoroutineContext;

public final class LimitedDispatcher extends ContinuationDispatcher implements DelaySupport {
    /**
     * The name string must match the declared volatile int field exactly, or class initialisation
     * fails; the offset lookup below depends on it the same way.
     */
    public static final AtomicIntegerFieldUpdater runningWorkersUpdater = AtomicIntegerFieldUpdater.newUpdater(
            LimitedDispatcher.class, "runningWorkers$volatile");
    public static final long runningWorkersOffset;
    private volatile int runningWorkers$volatile;
    public final DelaySupport delegate;
    public final ContinuationDispatcher dispatcher;
    public final int parallelism;
    public final LockFreeTaskQueue queue;
    public final Object lock;

    static {
        try {
            runningWorkersOffset = UnsafeHolder.unsafe.objectFieldOffset(
                    LimitedDispatcher.class.getDeclaredField("runningWorkers$volatile"));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public LimitedDispatcher(ContinuationDispatcher continuationDispatcher, int parallelism) {
        this.dispatcher = continuationDispatcher;
        this.parallelism = parallelism;
        DelaySupport delay = continuationDispatcher instanceof DelaySupport ? (DelaySupport) continuationDispatcher : null;
        // Delay support comes from the wrapped dispatcher when it implements DelaySupport,
        // otherwise from MainDispatcherHolder.MAIN.
        this.delegate = delay == null ? MainDispatcherHolder.MAIN : delay;
        this.queue = new LockFreeTaskQueue();
        this.lock = new Object();
    }

    /**
     * Under lock, returns false when the count already equals or exceeds parallelism, otherwise
     * increments it; with parallelism 2 and two running workers, a third caller gets false and its
     * task waits in the queue.
     */
    public final boolean tryAcquireWorker() {
        synchronized (this.lock) {
            AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = runningWorkersUpdater;
            if (UnsafeHolder.unsafe.getIntVolatile(this, runningWorkersOffset) >= this.parallelism) {
                return false;
            }
            atomicIntegerFieldUpdater.incrementAndGet(this);
            return true;
        }
    }

    @Override
    public final void scheduleResume(long delayMillis, ResumableResult resumableResult) {
        this.delegate.scheduleResume(delayMillis, resumableResult);
    }

    @Override
    public final Updatable invokeOnTimeout(long delayMillis, Runnable runnable,
            CoroutineContext coroutineContext) {
        return this.delegate.invokeOnTimeout(delayMillis, runnable, coroutineContext);
    }

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        this.queue.addTask(runnable);
        // The unlocked read is a cheap early exit; tryAcquireWorker repeats the check under lock
        // before incrementing.
        if (UnsafeHolder.unsafe.getIntVolatile(this, runningWorkersOffset) >= this.parallelism ||
                !tryAcquireWorker()) {
            return;
        }
        Runnable takeNextTask = takeNextTask();
        // Null means the queue was drained by another worker; takeNextTask has already released
        // this slot.
        if (takeNextTask == null) {
            return;
        }
        try {
            ContinuationDispatcher continuationDispatcher = this.dispatcher;
            ActionRunnable task = new ActionRunnable(9, this, takeNextTask);
            ScopeUtils.safeDispatch(continuationDispatcher, this, task);
        } catch (Throwable th) {
            // Gives the slot back when handing off throws, so that failure does not hold capacity.
            runningWorkersUpdater.decrementAndGet(this);
            throw th;
        }
    }

    @Override
    public final void dispatchInternal(CoroutineContext coroutineContext, Runnable runnable) {
        this.queue.addTask(runnable);
        if (UnsafeHolder.unsafe.getIntVolatile(this, runningWorkersOffset) >= this.parallelism ||
                !tryAcquireWorker()) {
            return;
        }
        Runnable takeNextTask = takeNextTask();
        if (takeNextTask == null) {
            return;
        }
        try {
            ContinuationDispatcher continuationDispatcher = this.dispatcher;
            ActionRunnable task = new ActionRunnable(9, this, takeNextTask);
            // Same flow as dispatch, but the wrapped task goes straight to the underlying
            // dispatchInternal instead of ScopeUtils.safeDispatch.
            continuationDispatcher.dispatchInternal(this, task);
        } catch (Throwable th) {
            runningWorkersUpdater.decrementAndGet(this);
            throw th;
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.dispatcher);
        builder.append(".limitedParallelism(");
        return Codec.appendWithSuffix(builder, this.parallelism, ')');
    }

    /**
     * Returns the next task while keeping the caller's slot. When a poll finds nothing it releases
     * the slot under lock and checks the size again, because a task enqueued between the poll and
     * the release would otherwise wait with no worker; if one arrived, the slot is re-claimed and
     * polling resumes.
     */
    public final Runnable takeNextTask() {
        while (true) {
            Runnable runnable = (Runnable) this.queue.removeFirstOrNull();
            if (runnable != null) {
                return runnable;
            }
            synchronized (this.lock) {
                AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = runningWorkersUpdater;
                atomicIntegerFieldUpdater.decrementAndGet(this);
                if (this.queue.getSize() == 0) {
                    return null;
                }
                atomicIntegerFieldUpdater.incrementAndGet(this);
            }
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
