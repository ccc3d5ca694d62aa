/*
 * Answers queries about device state (location permissions, airplane mode, whether location is on
 * or approximate, metered network, screen) and delivers state changes to one StateListener.
 * register turns the listener's event mask into an IntentFilter for broadcastReceiver, plus a
 * settings observer for one bit, replacing whatever was registered before. unregister removes
 * both. postStateChange debounces change events through a lazily created handler with a one-second
 * delay. The receiverRegistered and observerRegistered flags record what is currently registered,
 * so each unregister call is made only for something actually added.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

public final class LocationStateMonitor implements SystemStateProvider {
    public StateListener listener;
    public boolean receiverRegistered;
    public boolean observerRegistered;
    public DispatchHelper lazyHandler;
    public SettingsObserver settingsObserver;
    public SystemStateReceiver broadcastReceiver;

    @Override
    public final boolean hasAnyLocationPermission() {
        return LocationConfig.hasPermission("android.permission.ACCESS_FINE_LOCATION") || LocationConfig.hasPermission("android.permission.ACCESS_COARSE_LOCATION");
    }

    @Override
    public final boolean hasCoarseLocationPermission() {
        return LocationConfig.hasPermission("android.permission.ACCESS_COARSE_LOCATION");
    }

    @Override
    public final boolean hasFineLocationPermission() {
        return LocationConfig.hasPermission("android.permission.ACCESS_FINE_LOCATION");
    }

    @Override
    public final boolean hasPhoneStatePermission() {
        return LocationConfig.hasPermission("android.permission.READ_PHONE_STATE");
    }

    @Override
    public final boolean hasStoragePermission() {
        return LocationConfig.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Override
    public final boolean isAirplaneModeOn() {
        ContentResolver contentResolver = AppComponents.context.getContentResolver();
        try {
            // Any nonzero setting counts as on. A missing setting reads as 0 (off), and a failed
            // read is logged and treated as off.
            if (Settings.Global.getInt(contentResolver, "airplane_mode_on", 0) != 0) {
                return true;
            }
        } catch (Throwable th) {
            Logger2.warn("systemphnprd", "", th);
            return false;
        }
        return false;
    }

    @Override
    public final boolean isLocationDim() {
        boolean dim;
        // The first vendor route that the config selects gives the vendor answer, and each route
        // reports false when its locator is unsupported. That answer is then ORed with the
        // platform check at the end.
        if (AppConfig.usesOemDimLocator()) {
            if (OemDimLocator.isSupported()) {
                dim = OemDimLocator.dimEnabled;
            } else {
                dim = false;
            }
        } else if (AppConfig.usesRomDimLocator()) {
            if (RomDimLocator.isSupported()) {
                dim = RomDimLocator.dimEnabled;
            } else {
                dim = false;
            }
        } else if (AppConfig.usesHuaweiDimLocator()) {
            boolean available;
            // Reading availability can throw, so a failure is logged and treated as unavailable.
            try {
                available = HuaweiDimLocator.available;
            } catch (Exception e) {
                Logger2.exception("HuaweiDimLocator", e);
                available = false;
            }
            if (available) {
                // When a refresh is due and the locator is still available, the dim flag is
                // recomputed from the approximate-location permission. Otherwise the cached flag
                // is used as is.
                if (HuaweiDimLocator.needsRefresh) {
                    boolean stillAvailable;
                    try {
                        stillAvailable = HuaweiDimLocator.available;
                    } catch (Exception e) {
                        Logger2.exception("HuaweiDimLocator", e);
                        stillAvailable = false;
                    }
                    if (stillAvailable) {
                        HuaweiDimLocator.dimEnabled = LocationConfig.hasPermission("com.huawei.permission.ACCESS_APPROXIMATELY_LOCATION");
                    }
                }
                dim = HuaweiDimLocator.dimEnabled;
            } else {
                dim = false;
            }
        } else if (DeviceCompat.isOppoOrBlocked() && DeviceCompat.isAndroid11Available()) {
            if (DeviceCompat.needsRefresh && DeviceCompat.isAndroid11Available()) {
                DeviceCompat.dimEnabled = LocationConfig.hasPermission("com.huawei.permission.ACCESS_APPROXIMATELY_LOCATION");
            }
            dim = DeviceCompat.dimEnabled;
        } else {
            dim = false;
        }
        // From API 31 on, holding coarse but not fine permission also counts as dim. Example: on
        // SDK 33 with coarse only the result is true; on SDK 30 with coarse only it stays false
        // unless a vendor route returned true.
        return dim || (Build.VERSION.SDK_INT >= 31 && !LocationConfig.hasPermission("android.permission.ACCESS_FINE_LOCATION") && LocationConfig.hasPermission("android.permission.ACCESS_COARSE_LOCATION"));
    }

    @Override
    public final boolean isLocationEnabled2() {
        try {
            // API 28 and up ask LocationManager directly. Older versions need a nonzero
            // location_mode and at least one of the gps or network providers enabled. Any
            // exception yields false.
            if (Build.VERSION.SDK_INT >= 28) {
                return BaseState.getLocationManager().isLocationEnabled();
            }
            int mode = Settings.Secure.getInt(AppComponents.context.getContentResolver(), "location_mode", 0);
            if (mode != 0) {
                if (!BaseState.getLocationManager().isProviderEnabled("gps")) {
                    if (!BaseState.getLocationManager().isProviderEnabled("network")) {
                        return false;
                    }
                }
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public final boolean isNetworkMetered() {
        return BaseState.getConnectivityManager().isActiveNetworkMetered();
    }

    @Override
    public final boolean isScreenInteractive() {
        // The power manager is fetched once and cached in a static field. The second null check
        // under the class lock keeps concurrent first callers from each fetching it.
        if (BaseState.powerManager == null) {
            synchronized (BaseState.class) {
                if (BaseState.powerManager == null) {
                    BaseState.powerManager = (PowerManager) AppComponents.context.getApplicationContext().getSystemService("power");
                }
            }
        }
        if (BaseState.powerManager == null) {
            Logger2.error("SystemServerHelper", "get null power manager");
        }
        return BaseState.powerManager.isInteractive();
    }

    /**
     * Coalesces bursts: each call removes any pending message with the same what and queues a new
     * one 1000 ms later. Three calls 200 ms apart therefore lead to one message about 1 s after
     * the last call. The handler is created on first use under the class lock, with a
     * MonitorCallback receiving the messages.
     */
    public final void postStateChange(int what) {
        DispatchHelper handler = this.lazyHandler;
        if (handler == null) {
            synchronized (LocationStateMonitor.class) {
                handler = this.lazyHandler;
                if (handler == null) {
                    HandlerFactory factory = AppComponents.handlerFactory;
                    ControllerHost host = AppComponents.mainHost;
                    MonitorCallback callback = new MonitorCallback(this, 4);
                    factory.getClass();
                    handler = HandlerFactory.create(host, callback);
                    this.lazyHandler = handler;
                }
            }
        }
        handler.removeMessages(what);
        this.lazyHandler.sendMessageDelayed(what, 0, null, 1000L);
    }

    @Override
    public final boolean register(StateListener stateListener, ControllerHost controllerHost) {
        // Only one listener is kept, so a later register replaces the earlier one.
        this.listener = stateListener;
        long mask = stateListener.getEventMask();
        IntentFilter intentFilter = new IntentFilter();
        // Mask bits map to broadcasts as follows: 1 for location providers and mode, 2 for
        // airplane mode, 4 for connectivity, 8 for Wi-Fi state and scan-always requests, 16 for
        // Wi-Fi network state, 32 for screen off and on, 64 for shutdown and 256 for Bluetooth
        // adapter state. Bit 128 is handled by the settings observer further down.
        if ((mask & 1) == 1) {
            intentFilter.addAction("android.location.PROVIDERS_CHANGED");
            intentFilter.addAction("android.location.MODE_CHANGED");
        }
        if ((mask & 2) == 2) {
            intentFilter.addAction("android.intent.action.AIRPLANE_MODE");
        }
        if ((mask & 4) == 4) {
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        }
        if ((mask & 8) == 8) {
            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            intentFilter.addAction("android.net.wifi.action.REQUEST_SCAN_ALWAYS_AVAILABLE");
        }
        if ((mask & 16) == 16) {
            intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        }
        if ((mask & 32) == 32) {
            intentFilter.addAction("android.intent.action.SCREEN_OFF");
            intentFilter.addAction("android.intent.action.SCREEN_ON");
        }
        if ((mask & 64) == 64) {
            intentFilter.addAction("android.intent.action.ACTION_SHUTDOWN");
        }
        if ((mask & 256) == 256) {
            intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        }
        // The earlier receiver and observer are removed first, so a repeated register does not
        // stack registrations. Failures here are logged and ignored.
        if (this.receiverRegistered) {
            try {
                AppComponents.context.unregisterReceiver(this.broadcastReceiver);
            } catch (Exception e) {
                Logger2.warn("systemphnprd", "", e);
            }
        }
        if (this.observerRegistered) {
            try {
                AppComponents.context.getContentResolver().unregisterContentObserver(this.settingsObserver);
            } catch (Exception e2) {
                Logger2.warn("systemphnprd", "", e2);
            }
        }
        boolean observerAdded = false;
        // Bit 128 watches the global wifi_scan_always_enabled setting through a content observer
        // instead of a broadcast.
        if ((mask & 128) == 128) {
            try {
                AppComponents.context.getContentResolver().registerContentObserver(Settings.Global.getUriFor("wifi_scan_always_enabled"), false, this.settingsObserver);
                this.observerRegistered = true;
                observerAdded = true;
            } catch (Exception e3) {
                Logger2.warn("systemphnprd", "", e3);
            }
        }
        // The receiver is registered only if at least one action was added. On API 34 and up the
        // call passes flag 2, which is Context.RECEIVER_EXPORTED.
        if (intentFilter.countActions() > 0) {
            try {
                if (Build.VERSION.SDK_INT >= 34) {
                    AppComponents.context.registerReceiver(this.broadcastReceiver, intentFilter, 2);
                } else {
                    AppComponents.context.registerReceiver(this.broadcastReceiver, intentFilter);
                }
                this.receiverRegistered = true;
                return true;
            } catch (Exception e4) {
                Logger2.warn("systemphnprd", "", e4);
            }
        }
        // Returns true as soon as the receiver is registered; otherwise the result is whether the
        // observer was added. A mask of 128 alone returns true once the observer is added, and a
        // mask of 0 returns false.
        return observerAdded;
    }

    @Override
    public final int getPriority() {
        return -1;
    }

    @Override
    public final boolean unregister(StateListener stateListener) {
        // The argument is not consulted. Both registrations are removed and each flag is cleared
        // even if its removal threw, and the result is always true.
        if (this.receiverRegistered) {
            try {
                AppComponents.context.unregisterReceiver(this.broadcastReceiver);
            } catch (Exception e) {
                Logger2.warn("systemphnprd", "", e);
            }
            this.receiverRegistered = false;
        }
        if (this.observerRegistered) {
            try {
                AppComponents.context.getContentResolver().unregisterContentObserver(this.settingsObserver);
            } catch (Exception e2) {
                Logger2.warn("systemphnprd", "", e2);
            }
            this.observerRegistered = false;
        }
        return true;
    }
}
