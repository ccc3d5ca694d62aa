/*
 * Acts as lifecycle, saved-state and view-model-store owner for a HostFragment. The lifecycle
 * tracker and saved-state holder are created lazily by ensureSavedStateController, and each getter
 * calls it before returning. Default view-model creation extras hold the Application reached
 * through the host context, this object under the owner keys and the host's arguments.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.util.Map;

public final class ViewOwnerSavedState implements ExtrasProvider, SavedStateOwner, ModelStoreOwner 
{
    public final HostFragment owner;
    public final ModelStore viewModelStore;
    public LifecycleTracker lifecycleRegistry = null;
    public SavedStateHolder savedStateController = null;


    public ViewOwnerSavedState(HostFragment entryOwner, ModelStore viewModelStore) 
    {
        this.owner = entryOwner;
        this.viewModelStore = viewModelStore;
    }


    public final void handleLifecycleEvent(LifecycleEventKind event) 
    {
        // lifecycleRegistry stays null until ensureSavedStateController has run, so calling this
        // first throws a NullPointerException.
        this.lifecycleRegistry.handleEvent(event);
    }


    public final void ensureSavedStateController() 
    {
        // The null check makes setup run once. lifecycleRegistry is assigned first, so any
        // re-entrant getter call from the later steps skips creation. savedStateController is
        // assigned before controller.a() and the handle install, so it is already available to
        // them.
        if (this.lifecycleRegistry == null) 
        {
            this.lifecycleRegistry = new LifecycleTracker(this);
            j72 controller = new j72
            (
                this, 
                new DispatchLambda(this, 15)
            );
            this.savedStateController = new SavedStateHolder(controller);
            controller.a();
            AppComponents.installSavedStateHandles(this);
        }
    }


    @Override
    public final ExtrasBundle getDefaultViewModelCreationExtras() 
    {
        HostFragment entryOwner = this.owner;
        Context appContext = entryOwner.requireHostContext().getApplicationContext();
        Application application = null;
        // Unwraps ContextWrapper layers until an Application is found. Reaching a context that is
        // not a ContextWrapper stops the loop with application left null.
        while (true) 
        {
            if (!(appContext instanceof ContextWrapper)) 
            {
                break;
            }
            if (appContext instanceof Application) 
            {
                application = (Application) appContext;
                break;
            }
            appContext = ((ContextWrapper) appContext).getBaseContext();
        }
        ExtrasBundle ext = new MutableExtrasBundle(0);
        Map args = ext.map;
        // The application and default-arguments entries are added only when present. The two owner
        // keys are always set to this.
        if (application != null) 
        {
            args.put(ViewModelKeys.applicationKey, application);
        }
        
        args.put(AppComponents.savedStateOwnerKey, this);
        args.put(AppComponents.viewModelStoreOwnerKey, this);
        Bundle arguments = entryOwner.arguments;
        if (arguments != null) 
        {
            args.put(AppComponents.defaultArgsKey, arguments);
        }
        return ext;
    }


    @Override
    public final LifecycleSource getLifecycle() 
    {
        this.ensureSavedStateController();
        return this.lifecycleRegistry;
    }


    @Override
    public final StateRegistry getSavedStateRegistry() 
    {
        this.ensureSavedStateController();
        return this.savedStateController.registry;
    }


    @Override
    public final ModelStore getViewModelStore() 
    {
        // The store is fixed by the constructor, but lifecycle setup still runs first, just as for
        // the other owner getters.
        this.ensureSavedStateController();
        return this.viewModelStore;
    }
}
