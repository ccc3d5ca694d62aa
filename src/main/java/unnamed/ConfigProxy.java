/*
 * Exposes a shared LocationStateProvider whose interface methods each forward to the object
 * returned by getOrCreate. create builds that object as a LocationStateMonitor with both
 * registration flags cleared, a settings observer given a Handler, and a broadcast receiver. State
 * queries, permission checks and listener registration therefore all reach one monitor, whose
 * state is shared by every caller of INSTANCE.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class ConfigProxy extends LazyHolder implements LocationStateProvider {

    /**
     * Built once in the static initializer when the class is first loaded.
     */
    public static final ConfigProxy INSTANCE;

    static {
        ConfigProxy configProxy = new ConfigProxy();
        INSTANCE = configProxy;
    }

    @Override // unnamed.LocationStateProvider
    public final boolean isAirplaneModeOn() {
        // Each forwarder casts the getOrCreate result to LocationStateProvider, so create must
        // return an implementation of that interface or every call throws ClassCastException.
        return ((LocationStateProvider)getOrCreate()).isAirplaneModeOn();
    }

    @Override // unnamed.LocationStateProvider
    public final boolean isScreenInteractive() {
        return ((LocationStateProvider)getOrCreate()).isScreenInteractive();
    }

    @Override // unnamed.LocationStateProvider
    public final boolean isLocationDim() {
        return ((LocationStateProvider)getOrCreate()).isLocationDim();
    }

    @Override // unnamed.LocationStateProvider
    public final boolean isLocationEnabled2() {
        return ((LocationStateProvider)getOrCreate()).isLocationEnabled2();
    }

    @Override // unnamed.LocationStateProvider
    public final boolean register(StateListener listener, ControllerHost dispatchHelper) {
        return ((LocationStateProvider)getOrCreate()).register(listener, dispatchHelper);
    }

    @Override // unnamed.LocationStateProvider
    public final boolean unregister(StateListener listener) {
        return ((LocationStateProvider)getOrCreate()).unregister(listener);
    }

    @Override // unnamed.LocationStateProvider
    public final boolean hasAnyLocationPermission() {
        return ((LocationStateProvider)getOrCreate()).hasAnyLocationPermission();
    }

    @Override // unnamed.LocationStateProvider
    public final boolean hasFineLocationPermission() {
        return ((LocationStateProvider)getOrCreate()).hasFineLocationPermission();
    }

    @Override // unnamed.LocationStateProvider
    public final boolean hasCoarseLocationPermission() {
        return ((LocationStateProvider)getOrCreate()).hasCoarseLocationPermission();
    }

    @Override // unnamed.LocationStateProvider
    public final boolean hasStoragePermission() {
        return ((LocationStateProvider)getOrCreate()).hasStoragePermission();
    }

    @Override // unnamed.LocationStateProvider
    public final boolean hasPhoneStatePermission() {
        return ((LocationStateProvider)getOrCreate()).hasPhoneStatePermission();
    }

    @Override // unnamed.LocationStateProvider
    public final int getPriority() {
        return ((LocationStateProvider)getOrCreate()).getPriority();
    }

    @Override // unnamed.LocationStateProvider
    public final boolean isNetworkMetered() {
        return ((LocationStateProvider)getOrCreate()).isNetworkMetered();
    }

    @Override // unnamed.LazyHolder
    public final Object create() {
        AppComponents.environment.getClass();
        LocationStateMonitor monitor = new LocationStateMonitor();
        // Both registration flags start false on the new monitor.
        monitor.receiverRegistered = false;
        monitor.observerRegistered = false;
        Looper looper;
        if (AppComponents.workerThread != null) {
            looper = AppComponents.workerThread.looper;
        } else {
            looper = Looper.getMainLooper();
        }
        monitor.settingsObserver = new SettingsContentObserver(monitor, new Handler(looper), 1);
        monitor.broadcastReceiver = new BluetoothStateReceiver(monitor, 3);
        return monitor;
    }
}
