/*
 * Static helpers that fetch an activity's back-invoked dispatcher and add or remove a back
 * callback on it. Registration wraps the handler in a BackCallback and returns that wrapper, so a
 * caller can later pass it back to unregisterCallback.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackCallbackHelper {

    public static OnBackInvokedDispatcher getBackInvokedDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback registerCallback(final Object dispatcher, final BackEventHandler callback) {
        // Fails fast on a null handler, before any wrapper is built or registered.
        Objects.requireNonNull(callback);
        BackCallback onBackInvokedCallback =
                new BackCallback(callback, 1);
        PlatformCompat.registerBackCallback((OnBackInvokedDispatcher) dispatcher, onBackInvokedCallback);
        return onBackInvokedCallback;
    }

    public static void unregisterCallback(Object dispatcher, Object callback) {
        // The wrapper returned by registerCallback is what must come in here.
        OnBackInvokedCallback backCallback = PlatformCompat.asBackCallback(callback);
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback(backCallback);
    }
}
