/*
 * Checks locations against per-bucket fences and runs a set of locators while a location is inside
 * a fence. Each update is saved, passed to the fence checker and run through every bucket's
 * monitor. Entering a fence notifies the shared observer and starts that fence's locators in the
 * bucket's group. Leaving notifies the observer again and clears the group. requestLocation and
 * removeLocation switch the running flag, and removal also resets every monitor and group.
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class SpecificFenceManager extends GnssLocationBase {
    public static FenceRegistry registry;
    public volatile AmapLocation lastLocation;
    public long lastFixTime;
    public boolean running;
    public String baseUrl;
    public final ControllerHost scheduler;
    public final HashMap fenceTasks;
    public final SpecificFenceManager2 fenceChecker;
    public final FenceEventNotifier fenceNotifier;

    public SpecificFenceManager(String baseUrl, boolean enabled, ControllerHost scheduler) {
        // The built-in base URL applies unless a non-empty one is passed. The fence checker works
        // in a "specific" folder under FileUtils.baseDir.
        this.baseUrl = "http://gnss-eph.oss-cn-hangzhou.aliyuncs.com/specific-fence_v3/";
        StringBuilder sb = new StringBuilder();
        sb.append(FileUtils.baseDir);
        sb.append("/specific");
        String path = sb.toString();
        if (!StringUtils.isEmpty(baseUrl)) {
            this.baseUrl = baseUrl;
        }
        this.scheduler = scheduler;
        this.fenceTasks = new HashMap();
        this.fenceChecker = new SpecificFenceManager2(this, path, scheduler, enabled);
        this.fenceNotifier = new FenceEventNotifier(this, scheduler, 1);
    }

    @Override
    public final synchronized void requestLocation() {
        Logger2.info("SpecificFenceManager", "req spe loc");
        // A saved location whose d value is less than 20000 ms (20 s) behind the current time is
        // replayed at once as a first update. A fresh request can then enter a fence without
        // waiting for a new fix. Older saved locations are not replayed.
        if (this.lastLocation != null) {
            AppComponents.clock.getClass();
            if (System.currentTimeMillis() - this.lastLocation.d < 20000) {
                onLocationUpdate(this.lastLocation, true);
            }
        }
        this.running = true;
    }

    @Override
    public final synchronized void removeLocation() {
        Logger2.info("SpecificFenceManager", "remove spe loc");
        this.running = false;
        // Every monitor returns to its starting state: counts zeroed, no current fence and the
        // enter threshold back at its default. The bucket's locators are cleared as well.
        for (FenceBucket fenceBucket : (Collection<FenceBucket>) this.fenceTasks.values()) {
            GeoFenceMonitor monitor = fenceBucket.monitor;
            monitor.insideCount = 0;
            monitor.outsideCount = 0;
            monitor.currentFence = null;
            monitor.enterThreshold = monitor.defaultThreshold;
            fenceBucket.locatorGroup.clear();
        }
    }

    @Override
    public final boolean isRunning() {
        return this.running;
    }

    public final void onLocationUpdate(AmapLocation amapLocation, boolean first) {
        if (amapLocation == null) {
            return;
        }
        this.lastLocation = amapLocation;
        this.fenceChecker.updateLocation(amapLocation);
        for (FenceBucket fenceBucket : (Collection<FenceBucket>) this.fenceTasks.values()) {
            GeoFenceMonitor location = fenceBucket.monitor;
            // On a first update for a monitor with no current fence, its enter threshold is
            // lowered to 1 instead of the default.
            if (first && location.currentFence == null) {
                location.enterThreshold = 1;
            }
            // The monitor judges the location's f and g values. This loop acts on result 2
            // (entered) and result 5 (left) and ignores every other result.
            int state = fenceBucket.monitor.checkFences(amapLocation.f, amapLocation.g);
            if (state == 2) {
                SpecificFence fence = (SpecificFence) fenceBucket.monitor.currentFence;
                if (fence != null) {
                    LocationObserver observer = (LocationObserver) TaggedWrapper.getSharedInstance().value;
                    if (observer != null) {
                        observer.onFenceStateChanged(true);
                    }
                    Logger2.info("SpecificFenceManager", fenceBucket.name + " come in fence:" + fence.poiId + "#" + fence.items);
                    // The group is cleared before it is filled, so locators from an earlier fence
                    // do not pile up on re-entry.
                    FenceLocatorGroup group = fenceBucket.locatorGroup;
                    group.clear();
                    group.currentFence = fence;
                    for (FenceLocatorSpec spec : (ArrayList<FenceLocatorSpec>) fence.items) {
                        ConcurrentHashMap locators = LocatorCache.locators;
                        String name = spec.locatorName;
                        // Each locator is looked up in the shared cache first and then in the
                        // registry. A registry hit is added to the cache, and a name found in
                        // neither place is skipped.
                        RtkSoftLocator locator = (RtkSoftLocator) locators.get(name);
                        if (locator == null) {
                            locator = LocatorRegistry.instance.findLocator(name);
                            if (locator != null) {
                                locators.put(name, locator);
                            }
                        }
                        if (locator != null) {
                            // The spec's mode is set on the locator and also given to its
                            // callback, which reports through the group's notifier.
                            int mode = locator.mode = spec.mode;
                            locator.callback = new LocatorCallback(group, mode, (FenceEventNotifier) group.notifier);
                            locator.start();
                            ((ArrayList) group.locators).add(locator);
                        }
                    }
                } else {
                    // Result 2 with no current fence is only logged.
                    Logger2.debug("SpecificFenceManager", fenceBucket.name + " come in fence?");
                }
            }
            if (state == 5) {
                LocationObserver observer = (LocationObserver) TaggedWrapper.getSharedInstance().value;
                if (observer != null) {
                    observer.onFenceStateChanged(false);
                }
                Logger2.info("SpecificFenceManager", fenceBucket.name + " come out of fence");
                fenceBucket.locatorGroup.clear();
            }
        }
    }
}
