/*
 * Base class for coroutine dispatchers. It registers under the ContinuationInterceptor key, wraps
 * each continuation it intercepts in a ContinuationWrapper, and leaves scheduling to subclasses
 * through the abstract dispatch. releaseInterceptedContinuation waits until the wrapper's state is
 * no longer the CLAIMED marker, then releases any ResumableResult it holds. limitedParallelism2
 * layers a LimitedDispatcher over this dispatcher after checking the requested parallelism.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

import sun.misc.Unsafe;

public abstract class ContinuationDispatcher extends AbstractCoroutineContextElement implements ContinuationInterceptor {
    /**
     * Key for finding a dispatcher in a context, built on the interceptor key.
     */
    public static final TypedContextKey dispatcherKey = new TypedContextKey(ContinuationInterceptor.Key_2, new ElementTransform(15));

    public ContinuationDispatcher() {
        super(ContinuationInterceptor.Key_2);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return ContinuationInterceptor.DefaultImpls.get(this, key);
    }

    /**
     * Returns false only for UnconfinedDispatcher instances; every other dispatcher reports that a
     * dispatch is needed.
     */
    public boolean isDispatchNeeded(CoroutineContext coroutineContext) {
        return !(this instanceof UnconfinedDispatcher);
    }

    public void dispatchInternal(CoroutineContext context, Runnable block) {
        CompositionLocals.dispatchDefault(this, context, block);
    }

    @Override
    public final Continuation interceptContinuation(Continuation continuation) {
        return new ContinuationWrapper(this, continuation);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return ContinuationInterceptor.DefaultImpls.minusKey(this, key);
    }

    /**
     * Validates i first, so an invalid count fails before any LimitedDispatcher is created.
     */
    public ContinuationDispatcher limitedParallelism2(int i) {
        AppConfig.checkParallelism(i);
        return new LimitedDispatcher(this, i);
    }

    @Override // kotlin.coroutines.ContinuationInterceptor
    public final void releaseInterceptedContinuation(Continuation continuation) {
        // The cast requires a continuation produced by interceptContinuation, which always returns
        // a ContinuationWrapper.
        ContinuationWrapper wrapper = (ContinuationWrapper) continuation;
        Unsafe unsafe;
        long offset;
        // wait while the continuation's state is still claimed
        do {
            unsafe = UnsafeAccess.UNSAFE;
            offset = ContinuationWrapper.stateOffset;
        } while (unsafe.getObjectVolatile(wrapper, offset) == CompositionLocals.CLAIMED);
        // The state is read again after the spin ends. A ResumableResult is released; any other
        // value is left alone.
        Object objectVolatile = unsafe.getObjectVolatile(wrapper, offset);
        ResumableResult result = objectVolatile instanceof ResumableResult ? (ResumableResult) objectVolatile : null;
        if (result != null) {
            result.release();
        }
    }

    @Override
    public String toString() {
        // Simple class name, then '@', then the value from CompositionLocals.hexAddress for this
        // object.
        return getClass().getSimpleName() + '@' + CompositionLocals.hexAddress(this);
    }

    public abstract void dispatch(CoroutineContext context, Runnable block);
}
