/*
 * Runs one of several unrelated deferred actions, chosen by the integer type fixed at
 * construction, on two untyped payload slots, primary and secondary, whose meaning and cast type
 * depend entirely on that value. Callers build an instance with the matching payloads and hand it
 * to a thread, handler, view or dispatcher, and run then casts the slots and performs the action.
 * Within run, only type 9 reassigns primary, reusing the instance for each next queued task. Type
 * 11 reposts the same instance on each animation frame.
 */
package unnamed;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.amap.location.support.bean.location.AmapLocation;
import com.autonavi.jni.location.security.NativeCore;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.coroutines.EmptyCoroutineContext;

public final class ActionRunnable implements Runnable {
    /**
     * Not final because the type 9 loop swaps in each next task; every other branch only reads it.
     */
    public Object primary;
    public final Object secondary;
    /**
     * Selects the branch in run; a value without its own case, such as 16, takes the default
     * cell-result branch.
     */
    public final int type;

    /**
     * The flag argument is not stored; the other arguments map to fields in declaration order.
     */
    public ActionRunnable(int type, Object primary, Object secondary, boolean flag) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Mind the argument order: the second argument becomes secondary and the third becomes
     * primary, the reverse of the four-argument constructor.
     */
    public ActionRunnable(int type, Object secondary, Object primary) {
        this.type = type;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Builds the type 7 action; the controller is not stored, only the pending list and the
     * operation to remove from it.
     */
    public ActionRunnable(EffectsController controller, ArrayList pendingRemoves, PendingOperation operation) {
        this.type = 7;
        this.primary = pendingRemoves;
        this.secondary = operation;
    }

    /**
     * Builds the type 11 settle action, with the behavior in secondary and the view whose
     * animation frames drive it in primary.
     */
    public ActionRunnable(SwipeDismissBehavior behavior, View view, boolean flag) {
        this.type = 11;
        this.secondary = behavior;
        this.primary = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        switch (i) {
            // Opens an overflow popup that was posted earlier: first tells the menu's callback
            // about the mode change, then shows the popup only if the menu view is attached to a
            // window.
            case 0: {
                OverflowPopupHelper popup = (OverflowPopupHelper) this.primary;
                ActionMenuController presenter = (ActionMenuController) this.secondary;
                MenuModel menu = presenter.menu;
                if (menu != null) {
                    MenuCallback callback = menu.callback;
                    if (callback != null) {
                        callback.onMenuModeChange(menu);
                    }
                }
                View menuView = (View) presenter.menuView;
                // A null window token means the view is detached, so the popup is neither shown
                // nor recorded.
                if (menuView != null && menuView.getWindowToken() != null) {
                    // The popup is recorded as the presenter's current overflow popup only after
                    // it has been shown, either by tryShow or, if that fails, by an explicit show
                    // at offset 0,0 when an anchor exists.
                    if (!popup.tryShow()) {
                        if (popup.anchorView != null) {
                            popup.showPopup(0, 0, false, false);
                            presenter.overflowPopup = popup;
                        }
                    } else {
                        presenter.overflowPopup = popup;
                    }
                }
                // Cleared on every path through this branch so the presenter can post a new open
                // request.
                presenter.postedOpenRunnable = null;
                return;
            }
            // Type 1 stores secondary as the watcher's value; type 2 removes the watcher from the
            // application's lifecycle callbacks.
            case 1:
                ((RecreationWatcher) this.primary).value = this.secondary;
                return;
            case 2:
                ((Application) this.primary).unregisterActivityLifecycleCallbacks((RecreationWatcher) this.secondary);
                return;
            // Stops the activity whose token is in secondary by calling the stop method
            // reflectively on the activity thread object held in primary.
            case 3: {
                Object token = this.secondary;
                Object activityThread = this.primary;
                try {
                    // Prefers the variant that also takes a reason string and falls back to the
                    // two-argument one when that lookup found nothing.
                    Method method = RecreationHelper.performStopActivity3;
                    if (method != null) {
                        method.invoke(activityThread, token, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        RecreationHelper.performStopActivity2.invoke(activityThread, token, Boolean.FALSE);
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown; other runtime exceptions are swallowed without logging, and any
                    // other throwable is logged.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable th) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th);
                }
                return;
            }
            case 4: {
                // Routes the listener in primary to the position provider behind the controller's
                // collector; nothing happens while no provider exists.
                IndoorCollector collector = ((LocationController) this.secondary).scheduler;
                com.loc.PositionListener listener = (com.loc.PositionListener) this.primary;
                PositionProvider provider = collector.engine.positionProvider;
                if (provider != null) {
                    provider.positionListener = listener;
                }
                return;
            }
            case 5:
                // Replaces the listener on the shared static instance, so the last type 5 action
                // to run wins.
                SensorLocationManager.instance.listener = (com.loc.SensorLocationListener) this.primary;
                return;
            case 6: {
                MultiHolder multiHolder = (MultiHolder) this.primary;
                Typeface typeface = (Typeface) this.secondary;
                BaseUtils delegate = (BaseUtils) multiHolder.delegate;
                // The typeface is applied only while the holder has a delegate; otherwise it is
                // dropped.
                if (delegate != null) {
                    delegate.applyTypeface(typeface);
                }
                return;
            }
            case 7: {
                ArrayList pendingRemoves = (ArrayList) this.primary;
                PendingOperation operation = (PendingOperation) this.secondary;
                // The visibility change runs only if the operation is still pending; removing it
                // first means that if something already removed it, this run does nothing.
                if (pendingRemoves.contains(operation)) {
                    pendingRemoves.remove(operation);
                    ViewStates.applyVisibility(operation.owner.view, operation.visibility);
                }
                return;
            }
            case 8: {
                // Result codes: 1 body read, 4 no response, 5 no body, 6 HTTP error, 7 failure
                HttpRequest request = (HttpRequest) this.secondary;
                // Fetches a resource and reports the outcome to the wrapper once, as a result code
                // plus text that is empty except on success.
                TaggedWrapper taggedWrapper = (TaggedWrapper) this.primary;
                ByteArrayInputStream body = null;
                BaseResponse response;
                String str = null;
                try {
                    request.cacheEnabled = false;
                    response = AppConfig.getHttpClient().get(request);
                    // Status codes below 400 count as success, and the body is read fully inside
                    // the try so read errors take the failure path. For example, 200 with a body
                    // reports 1 and the text, 404 reports 6, and an exception while reading
                    // reports 7.
                    if (response != null && response.statusCode < 400) {
                        body = response.body;
                        if (body != null) {
                            str = CellIdentityReflection.readFully(body);
                        }
                    }
                } catch (Throwable th) {
                    // The body may already be set when reading fails, so it is closed here before
                    // the failure is reported.
                    CellIdentityReflection.closeQuietly(body);
                    taggedWrapper.downloadEphemeris(7, "");
                    return;
                }
                if (response == null) {
                    taggedWrapper.downloadEphemeris(4, "");
                } else if (response.statusCode >= 400) {
                    taggedWrapper.downloadEphemeris(6, "");
                } else if (body == null) {
                    CellIdentityReflection.closeQuietly(body);
                    taggedWrapper.downloadEphemeris(5, "");
                } else {
                    CellIdentityReflection.closeQuietly(body);
                    taggedWrapper.downloadEphemeris(1, str);
                }
                return;
            }
            case 9: {
                // Runs queued tasks, handing back to the dispatcher after every 16 in a row
                int processed = 0;
                // Processes the task in primary, then keeps pulling tasks from the dispatcher on
                // the same thread until none is left.
                try {
                    while (true) {
                        // A failing task is reported to the coroutine exception handler with an
                        // empty context and does not stop the loop.
                        try {
                            ((Runnable) this.primary).run();
                        } catch (Throwable th) {
                            CoroutineErrors.handleException(th, EmptyCoroutineContext.INSTANCE);
                        }
                        // A null next task ends the loop and the action returns normally.
                        Runnable nextTask = ((BoundedDispatcher) this.secondary).takeNextTask();
                        if (nextTask == null) {
                            return;
                        }
                        // Keeping the next task in primary lets a re-dispatch below resume with
                        // it.
                        this.primary = nextTask;
                        // The counter is never reset, so from the 16th task on every iteration
                        // checks whether to yield. Example: with 40 tasks queued and dispatch
                        // needed, 16 tasks run, then this instance is re-dispatched holding the
                        // 17th.
                        if (++processed >= 16) {
                            BoundedDispatcher boundedDispatcher = (BoundedDispatcher) this.secondary;
                            if (ScopeUtils.safeIsDispatchNeeded(boundedDispatcher.dispatcher, boundedDispatcher)) {
                                BoundedDispatcher current = (BoundedDispatcher) this.secondary;
                                ScopeUtils.safeDispatch(current.dispatcher, current, this);
                                return;
                            }
                        }
                    }
                } catch (Throwable th) {
                    // A throwable escaping the loop ends this worker, so the running-worker count
                    // is decremented under the dispatcher's lock before rethrowing.
                    BoundedDispatcher boundedDispatcher = (BoundedDispatcher) this.secondary;
                    synchronized (boundedDispatcher.lock) {
                        BoundedDispatcher.runningWorkersUpdater.decrementAndGet(boundedDispatcher);
                    }
                    throw th;
                }
            }
            // Passes secondary to the consumer held in primary.
            case 10:
                ((ValueConsumer) this.primary).accept(this.secondary);
                return;
            // Drives a settling animation: while the drag helper reports it is still settling, the
            // same action is reposted for the view's next animation frame; it stops once settling
            // ends or no helper exists.
            case 11: {
                BottomSheetState viewDragHelper = ((SwipeDismissBehavior) this.secondary).viewDragHelper;
                if (viewDragHelper != null && viewDragHelper.continueSettling()) {
                    ((View) this.primary).postOnAnimation(this);
                }
                return;
            }
            case 12: {
                // Result codes: 1 body read, 4 no response, 5 no body, 6 HTTP error, 7 failure
                HttpRequest request = (HttpRequest) this.secondary;
                // Same request flow and result codes as type 8, but the outcome goes to the
                // location source's event callback.
                LocationSource locationSource = (LocationSource) this.primary;
                ByteArrayInputStream body = null;
                BaseResponse response;
                String str = null;
                try {
                    request.cacheEnabled = false;
                    response = AppConfig.getHttpClient().get(request);
                    if (response != null && response.statusCode < 400) {
                        body = response.body;
                        if (body != null) {
                            str = CellIdentityReflection.readFully(body);
                        }
                    }
                } catch (Throwable th) {
                    CellIdentityReflection.closeQuietly(body);
                    locationSource.onEvent(7, "");
                    return;
                }
                if (response == null) {
                    locationSource.onEvent(4, "");
                } else if (response.statusCode >= 400) {
                    locationSource.onEvent(6, "");
                } else if (body == null) {
                    CellIdentityReflection.closeQuietly(body);
                    locationSource.onEvent(5, "");
                } else {
                    CellIdentityReflection.closeQuietly(body);
                    locationSource.onEvent(1, str);
                }
                return;
            }
            // Handles a Bluetooth discovery broadcast: a found device with an address creates or
            // updates its entry in the scanner's results map.
            case 13: {
                IBeaconScanner bleIBeaconScanner = (IBeaconScanner) this.secondary;
                ConcurrentHashMap scanResults = bleIBeaconScanner.scanResults;
                Intent intent = (Intent) this.primary;
                try {
                    if (Objects.equals(intent.getAction(), "android.bluetooth.device.action.FOUND")) {
                        BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                        // On API 31 and later the connect permission is checked before the device
                        // is read; earlier versions skip the check.
                        if (device != null && (Build.VERSION.SDK_INT >= 31
                                ? LocationConfig.hasPermission("android.permission.BLUETOOTH_CONNECT") : true)) {
                            int deviceType = device.getType();
                            // Only classic (1) and dual-mode (3) device types are recorded;
                            // low-energy-only devices are skipped.
                            if (deviceType == 1 || deviceType == 3) {
                                // 127 is the fallback when the broadcast carries no RSSI extra.
                                short rssi = intent.getShortExtra("android.bluetooth.device.extra.RSSI", (short) 127);
                                if (!TextUtils.isEmpty(device.getAddress())) {
                                    // The address becomes a long key, so a device seen again
                                    // refreshes its existing entry instead of adding a new one.
                                    long key = BaseUtils.addressToLong(device.getAddress());
                                    BeaconBase bleIBeacon = (BeaconBase) scanResults.get(key);
                                    if (bleIBeacon == null) {
                                        bleIBeacon = new BeaconBase();
                                    }
                                    bleIBeaconScanner.fillBeaconFields(device, bleIBeacon, rssi, null, null);
                                    scanResults.put(key, bleIBeacon);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the broadcast is logged and the intent is
                    // otherwise ignored.
                    Logger2.logThrowable("sysblueprd", e);
                }
                return;
            }
            // Feeds the location in primary to the engine: first to the fence loader, then, when
            // the engine is enabled, to the region check that decides whether the native model is
            // loaded or torn down.
            case 14: {
                LocationEngine engine = (LocationEngine) this.secondary;
                if (Logger2.channel == 8) {
                    Logger2.logIfEnabled("GnssAlgo3DMADetector", "feedLocation, adcode:".concat(Logger2.getSdkKey()));
                }
                if (engine.fenceLoader != null) {
                    if (Logger2.channel == 8) {
                        Logger2.logIfEnabled("GnssAlgo3DMADetector", "mFenceLoader.onLocationChanged(location)");
                    }
                    engine.fenceLoader.onLocationChanged((AmapLocation) this.primary);
                }
                if (engine.enabled) {
                    BaseLocation location = (AmapLocation) this.primary;
                    if (location != null) {
                        int region = engine.regionDetector.checkRegion(location.latitude, location.longitude);
                        // The model path is taken only when the region result is 2 or 3 and the
                        // shared state value is 2; any other combination tears down a running
                        // model.
                        if (region != 2 && region != 3 || LocationState.iodState != 2) {
                            if (engine.running) {
                                if (Logger2.channel == 8) {
                                    Logger2.logIfEnabled("GnssAlgo3DMADetector", "destroy3DMA");
                                }
                                // Native teardown runs only if the model was loaded; a failure
                                // there is logged and the loaded flag is cleared anyway, so a
                                // later qualifying location can request a load again.
                                if (engine.modelLoaded) {
                                    try {
                                        NativeCore.destroy3DMA();
                                    } catch (Throwable th) {
                                        Logger2.logThrowable("a", th);
                                    }
                                    engine.modelLoaded = false;
                                }
                                // Resetting the attempt counter and the running flag means the
                                // next teardown check does nothing until the model path runs
                                // again.
                                engine.loadAttempts = 0;
                                engine.running = false;
                            }
                        } else {
                            ModelInfo modelInfo = (ModelInfo) engine.regionDetector.modelInfo;
                            // running is set before the load is requested, so a later location
                            // that fails the check resets the engine even if the model never
                            // finished loading.
                            engine.running = true;
                            if (!engine.modelLoaded && modelInfo != null) {
                                if (Logger2.channel == 8) {
                                    Logger2.logIfEnabled("GnssAlgo3DMADetector", "mModelDownLoader.loadFile" + modelInfo.fileName);
                                }
                                FileLoader modelLoader = engine.modelLoader;
                                String fileName = modelInfo.fileName;
                                // The load task is posted under the loader's lock and only when it
                                // has a delegate; otherwise no load is requested and, since
                                // modelLoaded stays false, the next qualifying location tries
                                // again.
                                synchronized (modelLoader) {
                                    DispatchHelper delegate = modelLoader.delegate;
                                    if (delegate != null) {
                                        delegate.post2(new FenceWriteTask(modelLoader, fileName, "m.zip", 0));
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            // Queries all cell info, combines it with the cell location in primary, and delivers a
            // non-empty result list to the listener.
            case 15: {
                CellInfoProvider provider = (CellInfoProvider) ((CellStateListener) this.secondary).provider;
                List<CellInfo> cellInfos = null;
                try {
                    // A SecurityException (for example, missing location permission) or any other
                    // failure is logged and the list stays null, which is still passed to
                    // buildCellList.
                    cellInfos = provider.telephonyManager.getAllCellInfo();
                } catch (SecurityException e) {
                    Logger2.logErrorWithException("syscellprd", "", e);
                } catch (Exception e) {
                    Logger2.logErrorWithException("syscellprd", "", e);
                }
                ArrayList buildCellList = provider.buildCellList(cellInfos, (CellLocation) this.primary);
                // Empty results are not delivered, and the signal-collected notification fires
                // only after a delivery to a present listener.
                if (buildCellList.size() > 0) {
                    CellStatusListener listener = provider.cellStatusListener;
                    if (listener != null) {
                        listener.onResults(buildCellList);
                        SignalRegistry.notifySignalCollected();
                    }
                }
                return;
            }
            // Every type without its own case lands here: primary holds an already-fetched cell
            // info list and the cell location is derived from it instead of being passed in.
            default: {
                CellInfoProvider provider = (CellInfoProvider) ((CellStateListener) this.secondary).provider;
                List cellInfos = (List) this.primary;
                ArrayList buildCellList = provider.buildCellList(cellInfos, provider.getCellLocation(cellInfos));
                if (buildCellList.size() > 0) {
                    CellStatusListener listener = provider.cellStatusListener;
                    if (listener != null) {
                        listener.onResults(buildCellList);
                        SignalRegistry.notifySignalCollected();
                    }
                }
                return;
            }
        }
    }
}
