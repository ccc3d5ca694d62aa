/*
 * Static registry whose collectIfEnabled calls SignalCollector.collect only when the "signalCol"
 * setting is on; listeners is copy-on-write, so the loop walks a snapshot.
 */
package unnamed;

import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class SignalRegistry {

    public static Boolean enabled;

    public static final HashSet registered;

    public static final CopyOnWriteArraySet listeners;

    static {
        new CopyOnWriteArraySet();
        registered = new HashSet();
        new HashSet();
        listeners = new CopyOnWriteArraySet();
    }

    public static void collectIfEnabled() {
        Boolean boolValueOf = enabled;
        // The setting is read once and cached in enabled; later changes are not seen until enabled
        // is set back to null.
        if (boolValueOf == null) {
            boolValueOf = AppSettings.INSTANCE.getBoolean("signalCol", false);
            enabled = boolValueOf;
        }
        if (boolValueOf) {
            // collects once as soon as any listener is registered
            for (Object listener : listeners) {
                if (listener == null) {
                    continue;
                }
                SignalCollector.collect();
                return;
            }
        }
    }
}
