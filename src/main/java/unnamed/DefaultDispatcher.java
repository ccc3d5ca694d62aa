/*
 * Process-wide coroutine dispatcher that sends every task to one WorkScheduler, built once from
 * SchedulerConfig in the static initializer. The shared instance refuses to be closed.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class DefaultDispatcher extends ExecutorDispatcher {
    public static final DefaultDispatcher instance;

    public WorkScheduler scheduler;

    static {
        int corePoolSize = SchedulerConfig.corePoolSize;
        int maxPoolSize = SchedulerConfig.maxPoolSize;
        long idleTime = SchedulerConfig.idleTimeNs;
        String schedulerName = SchedulerConfig.schedulerName;
        DefaultDispatcher obj = new DefaultDispatcher();
        obj.scheduler = new WorkScheduler(corePoolSize, maxPoolSize, schedulerName, idleTime);
        instance = obj;
    }

    @Override
    public final void close() {
        // Any close call throws, so the scheduler behind the singleton is never shut down through
        // this path.
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        // Both dispatch paths submit to the same scheduler and differ only in the flag passed: 6
        // here and 2 for dispatchYield.
        WorkScheduler.submit(scheduler, block, 6);
    }

    @Override
    public final void dispatchYield(CoroutineContext context, Runnable block) {
        WorkScheduler.submit(scheduler, block, 2);
    }

    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }
}
