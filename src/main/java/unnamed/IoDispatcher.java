/*
 * Sends every coroutine dispatch, yield dispatch and plain Executor.execute call to one shared
 * dispatcher that caps the parallelism of the unbounded scheduler; execute passes an empty
 * coroutine context. The singleton cannot be closed, and close always throws.
 */
package unnamed;

import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ranges.RangesKt;

public final class IoDispatcher extends ExecutorTaskDispatcher implements Executor {

	public static final IoDispatcher instance = new IoDispatcher();

	/**
	 * readIntProperty gets the named system property and a default of the larger of 64 and the
	 * processor count; for example, 8 cores give 64 and 96 cores give 96.
	 */
	public static final TaskDispatcher dispatcher = UnboundedScheduler.instance.limitParallelism(StringUtils.readIntProperty("kotlinx.coroutines.io.parallelism", RangesKt.coerceAtLeast(64, SystemInfo.processorCount), 12));
    
    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
    	dispatcher.dispatch(context, block);
    }
	
	@Override
	public final void dispatchYield(CoroutineContext context, Runnable block) {
		dispatcher.dispatchYield(context, block);
	}
	
	@Override
	public final void close() {
		throw new IllegalStateException("Cannot be invoked on Dispatchers.IO");
	}

	@Override
	public final String toString() {
		return "Dispatchers.IO";
	}


	@Override
	public final void execute(Runnable command) {
		dispatch(EmptyCoroutineContext.INSTANCE, command);
	}

}
