/*
 * A shared Continuation whose context is the empty coroutine context. Its resumeWith drops any
 * value or exception passed to it.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyContinuation implements Continuation 
{
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();
    public static final EmptyCoroutineContext emptyContext;

    static 
    {
        emptyContext = EmptyCoroutineContext.INSTANCE;
    }


    @Override
    public final CoroutineContext getContext() 
    {
        return emptyContext;
    }


    @Override
    public final void resumeWith(Object result) 
    {
        // Results are discarded
    }
}
