/*
 * Ties a saved-state provider to a lifecycle. attach adds this handle as a lifecycle observer and
 * registers the owner's configured provider under key; a second attach before destruction raises
 * an illegal-state error. On ON_DESTROY the handle clears attached and removes itself as an
 * observer, so it can be attached again. close does nothing.
 */
package unnamed;

public final class StateRestoreHandle implements LifecycleEventListener, AutoCloseable {
    public final String key;
    public final Options owner;
    public boolean attached;

    public StateRestoreHandle(String str, Options options) {
        this.key = str;
        this.owner = options;
    }

    @Override
    public final void close() {
    }

    public final void attach(SavedStateRegistryOwner owner, LifecycleHost lifecycleOwner) {
        // Calling getClass on both arguments makes a null argument fail at once with a
        // NullPointerException.
        owner.getClass();
        lifecycleOwner.getClass();
        if (!this.attached) {
            this.attached = true;
            lifecycleOwner.addObserver(this);
            SavedStateProvider provider = (SavedStateProvider) this.owner.config.savedStateProvider;
            owner.registerSavedStateProvider(this.key, provider);
            return;
        }
        Errors.throwIllegalState("Already attached to lifecycleOwner");
    }

    @Override
    public final void onResult(LifecycleHolder owner, LifecycleEvent event) {
        if (event == LifecycleEvent.ON_DESTROY) {
            this.attached = false;
            owner.getLifecycle().removeObserver(this);
        }
    }
}
