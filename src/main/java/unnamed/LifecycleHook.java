/*
 * One listener class covering two lifecycle reactions chosen by classId. Id 0 passes the
 * activity's OnBackInvokedDispatcher to a BackDispatcher at ON_CREATE. Any other id unregisters an
 * observer handle from its CallbackRegistry at ON_DESTROY. Other events are ignored, and first and
 * second must hold the types each id casts them to.
 */
package unnamed;

import android.app.Activity;

import androidx.activity.ComponentActivity;

public final class LifecycleHook implements ResultListener {
    public final int classId;
    public final Object first;
    public final Object second;

    public LifecycleHook(int classId, Object first, Object second) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onResult(LifecycleHolder lifecycleHolder, LifecycleEvent event) {
        int classId = this.classId;
        Object second = this.second;
        Object first = this.first;
        // The casts run before the event check, so wrong field types throw even for ignored
        // events.
        switch (classId) {
            case 0:
                BackDispatcher callback = (BackDispatcher) first;
                Activity activity = (ComponentActivity) second;
                int i = ComponentActivity.a;
                if (event == LifecycleEvent.ON_CREATE) {
                    callback.setInvokedDispatcher(activity.getOnBackInvokedDispatcher());
                    return;
                }
                return;
            default:
                CallbackRegistry callbackRegistry = (CallbackRegistry) first;
                ObserverHandle handle = (ObserverHandle) second;
                if (event == LifecycleEvent.ON_DESTROY) {
                    callbackRegistry.unregister(handle);
                    return;
                }
                return;
        }
    }
}
