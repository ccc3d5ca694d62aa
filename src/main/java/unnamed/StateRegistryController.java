/*
 * Holds saved-state providers and restore flags for an owner, and performs a one-time attach.
 * performAttach requires the owner's lifecycle to still be INITIALIZED and the controller not yet
 * attached. It then runs the onAttach callback, registers an AttachObserver on the lifecycle and
 * sets attached; otherwise it calls Checks.throwIllegalState with a message.
 */
package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;

public final class StateRegistryController {
    public boolean attached;
    public Bundle restoredState;
    public boolean restored;
    public final RegistryOwner owner;
    public final AttachCallback onAttach;
    public final SyncLock lock;
    public final LinkedHashMap providers;
    public boolean allowingSavingState;

    public StateRegistryController(RegistryOwner owner, AttachCallback onAttach) {
        this.owner = owner;
        this.onAttach = onAttach;
        lock = new SyncLock(29);
        providers = new LinkedHashMap<>();
        allowingSavingState = true;
    }

    public final void performAttach() {
        LifecycleOwnerLike lifecycleOwner = this.owner;
        if (((LifecycleTracker) lifecycleOwner.getLifecycle()).state == LifecycleState.INITIALIZED) {
            if (!attached) {
                // attached is set only after the callback and the observer registration, so an
                // exception from either leaves the controller unattached.
                onAttach.invoke();
                lifecycleOwner.getLifecycle().addObserver(new AttachObserver(this, 2));
                attached = true;
                return;
            }
            Checks.throwIllegalState("SavedStateRegistry was already attached.");
            return;
        }
        Checks.throwIllegalState("Restarter must be created only during owner's initialization stage");
    }
}
