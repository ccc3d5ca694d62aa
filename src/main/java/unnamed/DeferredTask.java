/*
 * A Runnable carrying a target and an int that performs one of six operations, picked by kind.
 * Kind 0 applies a location scene level. It sends the level as a command and stores it as the
 * config's colorLevel. When the navigation state changes, it switches GPS timing, the algorithm
 * flag and scene settings between navigation and normal values. Other kinds pass the value to a
 * GzipUtils, call init or fail callbacks on a list, hand a scroll position to a RecyclerView's
 * layout manager, update a NavigationBarItemView, or set a SensorLocationManager's mode.
 */
package unnamed;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationBarItemView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class DeferredTask implements Runnable {
    public final Object target;
    public final int value;
    public final int kind;

    /**
     * kind selects the case in run and so fixes the type the target is cast to there.
     */
    public DeferredTask(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int level = this.value;
        int operationType = this.kind;
        Object caller = this.target;
        switch (operationType) {
            case 0:
                // The command is sent before the config step, so it goes out even when that step
                // fails.
                LocationState.dispatchCommand("loc_scene", level, 0);
                try {
                    // The level passes through JSON so optString yields its decimal text, e.g. 7
                    // becomes "7", which Byte.parseByte reads back. A level above 127 fails to
                    // parse and is only logged.
                    JSONObject json = new JSONObject();
                    json.put("loc_scene", level);
                    PackedValue packedValue = (PackedValue) ConfigRegistry.getInstance().config;
                    if (packedValue != null) {
                        String optString = json.optString("loc_scene", "0");
                        Settings configuration = (Settings) ((PackedValue) packedValue.value).value;
                        if (optString != null && !optString.equals("")) {
                            try {
                                configuration.colorLevel = Byte.parseByte(optString);
                            } catch (Exception e) {
                                Log2.error("colconfig", e);
                            }
                        }
                    }
                } catch (Exception e) {
                }

                // Levels 5, 6, 7 and 11 count as navigation scenes; every other level is normal.
                boolean naviLevel = level == 5 || level == 11 || level == 6 || level == 7;
                boolean naviDetected = AppConfig.naviEnabled;

                // XOR is true only when the navigation state flips, e.g. level 6 while
                // AppConfig.naviEnabled is false. The engine is therefore reconfigured once per
                // change, not on every run.
                if (naviLevel ^ naviDetected) {
                    LocationEngine engine = ((LocationController) caller).core.engine;
                    GnssLocationProvider2 provider = engine.provider;
                    // Navigation uses GPS intervals of 5000 ms and 1200 ms and a scale factor of
                    // 900.0. Normal mode uses 10000 ms for both intervals and 4500.0.
                    provider.gpsMinTimeMs = naviLevel ? 5000 : 10000;
                    provider.gpsFastMinTimeMs = naviLevel ? 1200 : 10000;
                    provider.algoManager.enabled = naviLevel;
                    Log2.scaleFactor = (naviLevel ? 1000 : 5000) * 0.9F;

                    SceneSource sceneSource = engine.sceneSource;
                    sceneSource.enabled = naviLevel;
                    if (Log2.isSceneEnabled()) {
                        ((SceneController) sceneSource.holder.holder).enabled = naviLevel;
                        sceneSource.options.timeout = LocationState.naviEnabled ? 3000 : 10000;
                    }
                    LocationState.dispatchCommand("cmdnavi", naviLevel ? 1 : 0, 0);
                }
                // Stored after the comparison so the next run compares against this level's state.
                AppConfig.naviEnabled = naviLevel;
                return;
            case 1:
                // Kind 1 forwards the value only when the holder has a GzipUtils attached.
                ModelCallback holder = (ModelCallback) caller;
                GzipUtils utils = (GzipUtils) holder.utils;
                if (utils != null) {
                    utils.notifyValue(level);
                    return;
                }
                return;
            case 2:
                List list = (List) caller;
                int size = list.size();
                // Kind 2: a result of 1 calls onFail on every callback; any other value calls
                // onInit.
                if (level != 1) {
                    for (int i = 0; i < size; i++) {
                        ((InitCallback) list.get(i)).onInit();
                    }
                    return;
                }
                for (int i = 0; i < size; i++) {
                    ((InitCallback) list.get(i)).onFail();
                }
                return;
            case 3:
                RecyclerView recyclerView = ((com.google.android.material.datepicker.k) caller).c0;
                if (!recyclerView.w) {
                    LayoutManager layoutManager = recyclerView.m;
                    // Without a layout manager the scroll cannot run, so it is logged and dropped
                    // without throwing.
                    if (layoutManager == null) {
                        Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                        return;
                    } else {
                        layoutManager.y0(recyclerView, level);
                        return;
                    }
                }
                return;
            case 4:
                ((NavigationBarItemView) caller).j(level);
                return;
            default:
                ((SensorLocationManager) caller).setMode(level);
                return;
        }
    }

    /**
     * Builds a kind 2 task. The callbacks are copied into a new ArrayList, so later changes to the
     * caller's list do not change which callbacks run.
     */
    public DeferredTask(List initCallbacks, int result, Throwable throwable) {
        this.kind = 2;
        GeoUtils.checkNotNull(initCallbacks, "initCallbacks cannot be null");
        this.target = new ArrayList<>(initCallbacks);
        this.value = result;
    }
}
