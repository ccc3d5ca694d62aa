/*
 * One BaseFenceManager subclass serves three targets, chosen by constructor: mode 0 fills a
 * LocationEngine, mode 1 a GnssEphemerisManager and mode 2 a FenceListenerHolder, each passing its
 * own name to the base class. getUrl, isEnabled and parseFile switch on mode, so each target gets
 * its own source URL, enable rule and parse routine. parseFile reads the file as a JSON array of
 * objects, turns per-entry fields into fence objects, hands them to the target and sets its
 * readiness flag where there is one. Parse errors are caught and dropped: per entry in modes 0 and
 * 1, and for the whole file in mode 2.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GnssFenceLoader extends BaseFenceManager {
    /**
     * 0, 1 or 2, fixed by whichever constructor ran; every switch sends values other than 0 and 1
     * to its default branch.
     */
    public final int mode;
    /**
     * Owner of the parsed data; its runtime type matches mode, and each switch branch casts it
     * accordingly.
     */
    public final Object target;

    public GnssFenceLoader(LocationEngine locationEngine, String str, ControllerHost controllerHost) {
        super("3dmaFence", str, controllerHost);
        this.mode = 0;
        this.target = locationEngine;
    }

    public GnssFenceLoader(FenceListenerHolder holder, String str, ControllerHost controllerHost) {
        super("GnssAs", str, controllerHost);
        this.mode = 2;
        this.target = holder;
    }

    public GnssFenceLoader(GnssEphemerisManager gnssEphemerisManager, String str, ControllerHost controllerHost) {
        super("GnssRestrictor", str, controllerHost);
        this.mode = 1;
        this.target = gnssEphemerisManager;
    }

    @Override
    public final String getUrl() {
        switch (this.mode) {
            case 0:
                // On channel 8 a fixed address is returned; otherwise the URL comes from
                // SdkConfig.
                return SdkConfig.channel == 8 ? "https://fence-storage.example/gnss-3fence" : SdkConfig.threeDmaUrl;
            case 1:
                // Mode 1 takes its URL from the target's serverUrl field, so it can differ from
                // one instance to another.
                return ((GnssEphemerisManager) this.target).serverUrl;
            default:
                return SdkConfig.fenceUrl;
        }
    }

    @Override
    public final boolean isEnabled() {
        // Modes 0 and 1 are always enabled; the default mode follows SdkConfig.isCity.
        switch (this.mode) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return SdkConfig.isCity;
        }
    }

    @Override
    public final void parseFile(File file) {
        int i = this.mode;
        Object obj = this.target;
        int i2 = 0;
        switch (i) {
            case 0:
                // The extra path log is written only on channel 8.
                if (SdkConfig.channel == 8 && file != null) {
                    SdkConfig.logIfEnabled("GnssAlgo3DMADetector", "mFenceLoader parseFile, file" + file.getAbsolutePath());
                }
                if (file != null) {
                    // The whole file is read into a string first. A null file or an empty result
                    // is logged, and no fences change.
                    String M = FileUtils.readFile(file);
                    if (!StringUtils.isEmpty(M)) {
                        try {
                            // Each element is an object with a "fence" string and an "md5id". An
                            // entry whose parsed fence is null is skipped, and an exception inside
                            // one entry is caught, so the remaining entries still load.
                            JSONArray jSONArray2 = new JSONArray(M);
                            while (i2 < jSONArray2.length()) {
                                try {
                                    JSONObject jSONObject2 = (JSONObject) jSONArray2.get(i2);
                                    DmaFence b = DmaFence.parse(jSONObject2.optString("fence", ""));
                                    if (b != null) {
                                        b.md5Id = jSONObject2.optString("md5id", "");
                                        ((LocationEngine) obj).fences.add(b);
                                    }
                                } catch (Exception e) {
                                }
                                i2++;
                            }
                            // New fences are appended to the engine's existing list, and that
                            // whole list is then given to the listener. This branch only ever sets
                            // fencesReady to true; it does not clear it when the list is empty.
                            if (((LocationEngine) obj).fences.size() > 0) {
                                ((LocationEngine) obj).fencesReady = true;
                            }
                            LocationEngine locationEngine = (LocationEngine) obj;
                            locationEngine.fenceListener.setFences(locationEngine.fences);
                        } catch (Exception e2) {
                        }
                    } else {
                        SdkConfig.logInfo("GnssAlgo3DMADetector", "file read is null");
                    }
                } else {
                    SdkConfig.logInfo("GnssAlgo3DMADetector", "file is null");
                }
                return;
            case 1:
                if (file != null) {
                    String M2 = FileUtils.readFile(file);
                    if (!StringUtils.isEmpty(M2)) {
                        try {
                            // Each element carries a "gps" zone, a "net" zone and an "md5id". The
                            // two zones are added to pendingRequests and activeRequests together,
                            // and only when the gps zone is non-null, which keeps the two lists
                            // paired by index.
                            JSONArray jSONArray3 = new JSONArray(M2);
                            while (i2 < jSONArray3.length()) {
                                try {
                                    JSONObject jSONObject3 = (JSONObject) jSONArray3.get(i2);
                                    RestrictedZone b2 = RestrictedZone.parse(jSONObject3.optString("gps", null));
                                    RestrictedZone b3 = RestrictedZone.parse(jSONObject3.optString("net", null));
                                    b3.md5Id = jSONObject3.optString("md5id", "");
                                    if (b2 != null) {
                                        ((GnssEphemerisManager) obj).pendingRequests.add(b2);
                                        ((GnssEphemerisManager) obj).activeRequests.add(b3);
                                    }
                                } catch (Exception e3) {
                                }
                                i2++;
                            }
                            // running becomes true only when at least one pair is loaded and both
                            // lists have the same length: sizes 3 and 3 pass, while 0 and 0 do
                            // not.
                            if (((GnssEphemerisManager) obj).pendingRequests.size() > 0 && ((GnssEphemerisManager) obj).pendingRequests.size() == ((GnssEphemerisManager) obj).activeRequests.size()) {
                                ((GnssEphemerisManager) obj).running = true;
                            }
                            SdkConfig.logInfo("110153", "is ready: " + ((GnssEphemerisManager) obj).running + "," + ((GnssEphemerisManager) obj).pendingRequests.size() + "," + SdkConfig.getSdkKey());
                        } catch (Exception e4) {
                        }
                    } else {
                        SdkConfig.logInfo("110153", "file read is null");
                    }
                } else {
                    // In this mode a null file is written to LogWriter rather than logged through
                    // SdkConfig.
                    LogWriter.write("file is null".getBytes(), 110153);
                }
                return;
            default:
                if (file != null) {
                    String M3 = FileUtils.readFile(file);
                    if (!StringUtils.isEmpty(M3)) {
                        try {
                            JSONArray jSONArray4 = new JSONArray(M3);
                            // Mode 2 collects the fences into a fresh list and passes it to the
                            // listener's setFences. The loop has no per-entry catch, so one
                            // failing entry abandons the whole file, and setFences is not called.
                            ArrayList arrayList = new ArrayList();
                            for (int i3 = 0; i3 < jSONArray4.length(); i3++) {
                                JSONObject jSONObject4 = (JSONObject) jSONArray4.get(i3);
                                AssistFence f = AssistFence.parse(jSONObject4.optString("fence", null));
                                f.md5Id = jSONObject4.optString("md5id", "");
                                arrayList.add(f);
                            }
                            ((GeoFenceMonitor) ((FenceListenerHolder) obj).listener).setFences(arrayList);
                        } catch (Exception e5) {
                        }
                    }
                }
                return;
        }
    }
}
