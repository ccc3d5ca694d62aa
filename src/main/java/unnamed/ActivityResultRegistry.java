/*
 * Links string keys to integer request codes, in maps kept for both directions, and routes
 * activity results to the callbacks registered under those keys. register gives the key a code,
 * stores the contract and callback together, and delivers any result that arrived earlier.
 * onActivityResult then either calls the callback at once or holds the raw result in pendingBundle
 * until register runs. unregister frees the code unless a launch is still outstanding, drops
 * pending results with a warning, and detaches the listeners recorded in keyToCallbacks. How a
 * launch is performed is left to subclasses.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.sequences.SequencesKt;

public abstract class ActivityResultRegistry {

    public final LinkedHashMap requestCodeToKey = new LinkedHashMap();
    public final LinkedHashMap keyToRequestCode = new LinkedHashMap();
    public final LinkedHashMap keyToCallbacks = new LinkedHashMap();
    public final ArrayList launchedKeys = new ArrayList();
    public final transient LinkedHashMap keyToCallbackWrapper = new LinkedHashMap();
    public final LinkedHashMap pendingResults = new LinkedHashMap();
    public final Bundle pendingBundle = new Bundle();

    /**
     * A key that already has a code keeps it. Otherwise values from the FallbackProvider sequence
     * are tried in order, and the first one not yet in requestCodeToKey is stored in both maps.
     */
    public final void generateRequestCode(final String key) {
        if ((Integer) keyToRequestCode.get(key) != null) {
            return;
        }
        for (Iterator iterator = SequencesKt.generateSequence(new FallbackProvider(0)).iterator(); iterator.hasNext();) {
            Number number = (Number) iterator.next();
            int request = number.intValue();
            if (!requestCodeToKey.containsKey(Integer.valueOf(request))) {
                requestCodeToKey.put(request, key);
                keyToRequestCode.put(key, request);
                return;
            }
        }
        // Reached only if the sequence ends before an unused value is found.
        Errors.throwNoSuchElementWith("Sequence contains no element matching the predicate.");
    }

    /**
     * Returns false only when no key maps to the request code; every known code returns true,
     * whether its result is delivered or stored.
     */
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        String key = (String) requestCodeToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        TypePair wrapper = (TypePair) keyToCallbackWrapper.get(key);
        if ((wrapper != null ? wrapper.left : null) != null) {
            ArrayList resultKeys = this.launchedKeys;
            if (resultKeys.contains(key)) {
                // Deliver directly when a callback is registered and the request was launched
                wrapper.left.onResult(wrapper.right.parseResult(data, resultCode));
                // Removing the key from launchedKeys ends the launch, which lets unregister free
                // the request code.
                resultKeys.remove(key);
                return true;
            }
        }
        // No ready callback: drop any pending parsed result
        pendingResults.remove(key);

        // Keep the raw result until a callback is registered
        ActivityResult encoded = new ActivityResult(data, resultCode);
        // Stored under the key, so a later register call for that key parses this result with its
        // own contract and delivers it.
        pendingBundle.putParcelable(key, encoded);
        return true;
    }

    public abstract void launch(int logValue, ContractType contract, Object optionsBundle);

    /**
     * The code is generated and the wrapper is installed before any stored result is delivered.
     * The callback gets a parsed pending result first and a raw bundle result second, and each is
     * removed so it is delivered only once.
     */
    public final RegistryLauncher register(final String key, final ContractType contract, ResultCallback2 callback) {

        generateRequestCode(key);

        TypePair wrapper = new TypePair(contract, callback);
        keyToCallbackWrapper.put(key, wrapper);
        LinkedHashMap pending = this.pendingResults;

        if (pending.containsKey(key)) {
            Object result = pending.get(key);
            pending.remove(key);
            callback.onResult(result);
        }

        Bundle pendingBundle = this.pendingBundle;
        ActivityResult activityResult = (ActivityResult) DrawStyle.readParcelable(pendingBundle, key);

        if (activityResult != null) {
            pendingBundle.remove(key);
            int resultCode = activityResult.a;
            callback.onResult(contract.parseResult(activityResult.b, resultCode));
        }
        return new RegistryLauncher(this, key, contract, 1);
    }

    /**
     * The request code is kept while the key is still in launchedKeys, so a result for an
     * outstanding launch can still be mapped to its key and stored.
     */
    public final void unregister(String str) {
        boolean z;
        z = !this.launchedKeys.contains(str);
        if (z) {
            Integer num = (Integer) this.keyToRequestCode.remove(str);
            if (num != null) {
                this.requestCodeToKey.remove(num);
            }
        }
        this.keyToCallbackWrapper.remove(str);
        z = this.pendingResults.containsKey(str);
        if (z) {
            Log.w("ActivityResultRegistry", "Dropping pending result for request " + str + ": " + this.pendingResults.get(str));
            pendingResults.remove(str);
        }
        z = this.pendingBundle.containsKey(str);
        if (z) {
            Log.w("ActivityResultRegistry", "Dropping pending result for request " + str + ": " + (ActivityResult) DrawStyle.readParcelable(this.pendingBundle, str));
            pendingBundle.remove(str);
        }
        LinkedHashMap callbackMap = this.keyToCallbacks;
        ListenerGroup ref = (ListenerGroup) callbackMap.get(str);
        if (ref != null) {
            // Each listener is removed from its owner before the list is cleared and the entry
            // dropped.
            Iterator iterator = ref.listeners.iterator();
            while (iterator.hasNext()) {
                ResultListener listener = (ResultListener) iterator.next();
                ref.owner.removeListener(listener);
            }
            ref.listeners.clear();
            callbackMap.remove(str);
        }
    }
}
