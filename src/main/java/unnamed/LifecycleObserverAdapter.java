/*
 * Adapts lifecycle events to one of four behaviours, chosen by the integer kind fixed at
 * construction. Kind 0 forwards start, resume and stop to a full observer, then passes the event
 * on to an optional delegate listener. Kind 1 waits for start, unregisters itself and consumes
 * restored saved state. Kind 2 toggles a callback's active flag on start and stop, and on destroy
 * releases the callback and unregisters. Any other kind runs handlers looked up by event in an
 * ObserverInfo. The receiver and delegate fields hold different types for each kind and are cast
 * to match.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class LifecycleObserverAdapter implements ResultListener {
    public final int kind;
    public final Object receiver;
    public final Object delegate;

    /**
     * The caller must pass a receiver and delegate of the types the chosen kind casts them to;
     * otherwise onResult throws ClassCastException.
     */
    public LifecycleObserverAdapter(int kind, Object receiver, Object delegate) {
        this.kind = kind;
        this.receiver = receiver;
        this.delegate = delegate;
    }

    @Override
    public final void onResult(LifecycleHolder source, LifecycleEvent event) {
        switch (this.kind) {
            case 0:
                FullLifecycleObserver observer = (FullLifecycleObserver) this.receiver;
                // Create, pause and destroy skip the observer but still reach the delegate below.
                // ON_ANY and unknown events return early, so the delegate never sees them.
                switch (event) {
                    case ON_CREATE:
                        break;
                    case ON_START:
                        observer.onStart(source);
                        break;
                    case ON_RESUME:
                        observer.onResume(source);
                        break;
                    case ON_PAUSE:
                        break;
                    case ON_STOP:
                        observer.onStop(source);
                        break;
                    case ON_DESTROY:
                        break;
                    case ON_ANY:
                        Errors.throwIllegalArgumentMessage("ON_ANY must not been send by anybody");
                        return;
                    default:
                        SignalHandler.handleUnknownEvent();
                        return;
                }
                // The delegate is optional; a null delegate just ends the dispatch.
                ResultListener next = (ResultListener) this.delegate;
                if (next != null) {
                    next.onResult(source, event);
                }
                return;
            case 1:
                // Removing itself before consuming means later start events no longer reach this
                // adapter.
                switch (event) {
                    case ON_START:
                        ((LifecycleHost) this.receiver).removeObserver(this);
                        ((SavedStateRegistryOwner) this.delegate).consumeRestoredStateForKey();
                        return;
                    default:
                        return;
                }
            case 2:
                LifecycleCallback callback = (LifecycleCallback) this.receiver;
                switch (event) {
                    case ON_START:
                        callback.setActive(true);
                        return;
                    case ON_STOP:
                        callback.setActive(false);
                        return;
                    case ON_DESTROY:
                        // The callback is released before the adapter unregisters from the host,
                        // which this kind keeps in delegate.
                        callback.release();
                        ((LifecycleHost) this.delegate).removeObserver(this);
                        return;
                    default:
                        return;
                }
            default:
                ObserverInfo info = (ObserverInfo) this.delegate;
                LifecycleOwner target = (LifecycleOwner) this.receiver;
                HashMap map = info.handlersByEvent;
                // Handlers for the specific event run before those registered for ON_ANY; map.get
                // returns null for an event with no handlers.
                ObserverInfo.invokeCallbacks((List) map.get(event), source, event, target);
                ObserverInfo.invokeCallbacks((List) map.get(LifecycleEvent.ON_ANY), source, event, target);
                return;
        }
    }

    public LifecycleObserverAdapter(LifecycleCallback callback, LifecycleOptions options, LifecycleHost lifecycleHost) {
        this.kind = 2;
        this.receiver = callback;
        this.delegate = lifecycleHost;
    }

    /**
     * On a cache miss for the owner's class, the registry's createInfo builds the info instead.
     */
    public LifecycleObserverAdapter(LifecycleOwner owner) {
        this.kind = 3;
        this.receiver = owner;
        AdapterRegistry adapterRegistry = AdapterRegistry.instance;
        Class<?> klass = owner.getClass();
        ObserverInfo info = (ObserverInfo) adapterRegistry.infoCache.get(klass);
        this.delegate = info != null ? info : adapterRegistry.createInfo(klass, null);
    }
}
