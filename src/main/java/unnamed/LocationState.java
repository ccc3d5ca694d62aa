/*
 * Holds process-wide location state and routes control commands. dispatchCommand turns a command
 * name into a one-bit flag and updates the matching static fields. It then forwards the flag and
 * its arguments to a dispatcher created on first use, or, if none exists, notifies the registered
 * bitmask listeners directly. The volatile fields give other threads the latest scene, navigation
 * and IOD values without locking, and matchesFilter tests a filter string against the current
 * scene.
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class LocationState {
    /**
     * The copy-on-write set lets listeners be added or removed while a notification loop is
     * running, without a ConcurrentModificationException.
     */
    public static final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public static volatile boolean enabled = true;
    public static volatile int scene = -1;
    public static volatile int iodState = -1;
    public static volatile int iodParam = -1;
    public static volatile boolean naviEnabled = false;
    public static AmapLocation lastLocation = null;
    public static AmapLocation lastCachedLocation = null;
    public static DispatchHelper locationClient = null;

    static {
        new CopyOnWriteArrayList();
    }

    public static void notifyListeners(int mask) {
        // Only listeners whose mask covers every requested bit are notified
        for (BitmaskListener listener : (CopyOnWriteArraySet<BitmaskListener>) listeners) {
            // For example, a listener whose mask is 6 receives flag 2 (6 & 2 == 2) but is skipped
            // for flag 8 (6 & 8 == 0).
            if (listener == null || (listener.getEventMask() & (long) mask) != (long) mask) continue;
            listener.onEvent(mask);
        }
    }

    public static boolean matchesFilter(String filter) {
        // A lone "#" matches every scene. Otherwise the scene must appear between '#' marks: with
        // scene 3, "#1#3#" matches but "#13#" does not.
        return !StringUtils.isEmpty(filter) && ("#".equals(filter) || filter.contains("#" + scene + "#"));
    }

    public static void dispatchCommand(String action, int intParam, int data) {
        int flag;
        switch (action) {
            case "loc_scene": {
                flag = 2;
                scene = intParam;
                break;
            }
            case "adcode": {
                flag = 32;
                break;
            }
            case "cmdappexit": {
                flag = 8;
                break;
            }
            case "cmdnavi": {
                naviEnabled = intParam > 0;
                flag = 4;
                break;
            }
            case "cmdappiod": {
                flag = 16;
                iodState = intParam;
                iodParam = data;
                break;
            }
            case "cmdappstatus": {
                flag = 1;
                enabled = intParam == 1;
                break;
            }
            default: {
                flag = 0;
            }
        }
        // An unknown action gives flag 0 and is dropped without reaching the dispatcher or the
        // listeners.
        if (flag == 0) {
            return;
        }
        // The dispatcher is created once, on the first command after a config context exists.
        // Before that, commands fall back to notifying listeners locally.
        if (locationClient == null && AppComponents.configContext != null) {
            DefaultHolder defaultHolder = new DefaultHolder(14);
            DispatcherFactory dispatcherFactory = AppComponents.dispatcherFactory;
            ConfigContext configContext = AppComponents.configContext;
            // create is static, so this call only makes a missing factory throw
            // NullPointerException.
            dispatcherFactory.getClass();
            locationClient = DispatcherFactory.create(configContext, defaultHolder);
        }
        if (locationClient != null) locationClient.sendMessageArgs(null, flag, intParam, data);
        else notifyListeners(flag);
    }

}
