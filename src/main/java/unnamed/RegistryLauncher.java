/*
 * Launcher bound to one registry key and contract. launch2 looks up the request code stored for
 * the key, records the key in launchedKeys and asks the registry to launch with the contract and
 * input. Both kind values follow the same steps. A key with no stored request code is reported
 * through DebugLog.error, and nothing is launched.
 */
package unnamed;

import java.util.ArrayList;

public final class RegistryLauncher extends ResultLauncher {
    public final int kind;
    public final ActivityResultRegistry registry;
    public final String key;
    public final ContractType callback;

    public RegistryLauncher(ActivityResultRegistry registry, String key, ContractType contract, int i) {
        this.kind = i;
        this.registry = registry;
        this.key = key;
        this.callback = contract;
    }

    @Override
    public final void launch2(Object input) {
        int kind = this.kind;
        ContractType callback = this.callback;
        String key = this.key;
        ActivityResultRegistry registry = this.registry;
        switch (kind) {
            case 0:
                ArrayList arrayList = registry.launchedKeys;
                // A null lookup means the key has no request code in the registry, so the error
                // branch below is taken.
                Object index = registry.keyToRequestCode.get(key);
                if (index != null) {
                    int requestCode = ((Number) index).intValue();
                    // The key is added before launching. If launch throws, the key is removed and
                    // the exception rethrown, so a failed launch leaves launchedKeys as it was.
                    arrayList.add(key);
                    try {
                        registry.launch(requestCode, callback, (Object) input);
                        return;
                    } catch (Exception e) {
                        arrayList.remove(key);
                        throw e;
                    }
                }
                // No launch happens for an unregistered key; only the error is reported.
                DebugLog.error(callback, " and input ", (Object) input, ". You must ensure the ActivityResultLauncher is registered before calling launch().", "Attempting to launch an unregistered ActivityResultLauncher with contract ");
                return;
            // Same steps as kind 0.
            default:
                ArrayList arrayList2 = registry.launchedKeys;
                Object index2 = registry.keyToRequestCode.get(key);
                if (index2 != null) {
                    int requestCode = ((Number) index2).intValue();
                    arrayList2.add(key);
                    try {
                        registry.launch(requestCode, callback, input);
                        return;
                    } catch (Exception e2) {
                        arrayList2.remove(key);
                        throw e2;
                    }
                }
                DebugLog.error(callback, " and input ", input, ". You must ensure the ActivityResultLauncher is registered before calling launch().", "Attempting to launch an unregistered ActivityResultLauncher with contract ");
                return;
        }
    }
}
