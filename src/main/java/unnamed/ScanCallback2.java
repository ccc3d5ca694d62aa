/*
 * One LocationCallback that serves two kinds of target, chosen by mode: 0 treats target as a
 * CellScanState, and any other mode treats it as a NetworkLocationContext. In mode 0, progress
 * fills the listener's signal fields and results are cached and stored with their fetch time; both
 * refresh the location cache unless the state is cached. From SDK 29 on, the sensor job is also
 * cancelled and scheduled again 15000 ms later. In other modes, progress may update the main
 * cell's signal, results go to updateCells and set the 2 bit of flags, and onStart pushes the
 * current cells when scanning is enabled.
 */
package unnamed;

import android.os.SystemClock;

import java.util.List;

public final class ScanCallback2 implements LocationCallback {

    public final int mode;
    public final Object target;

    public ScanCallback2(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onProgress(int signalLevel, int threshold, int flags) {
        switch (mode) {
            case 0: {
                CellScanState state = (CellScanState) target;
                SignalQuality listener = state.listener;
                listener.signalLevel = signalLevel;
                listener.threshold = threshold;
                listener.flags = flags;
                List cellList = state.getCellList();
                if (!state.cached) {
                    CellUtils.updateLocationCache(cellList);
                }
                return;
            }
            default: {
                NetworkLocationContext owner = (NetworkLocationContext) target;
                if (owner.fps.mainCell != null) {
                    AppComponents.clock.getClass();
                    long currentTime = SystemClock.elapsedRealtime();
                    CellFingerprints fps = owner.fps;
                    // An update goes ahead once at least 1000 ms have passed since the last one,
                    // or when the stored signal is 99. For example, a last update at 5000, a
                    // current time of 5600 and a signal of 40 skip it.
                    if ((currentTime - fps.cellUpdateSystemTime) >= 1000 || fps.mainCell.signal == 99) {
                        CellInfoBase2 cell = fps.mainCell;
                        // A frozen cell keeps both its signal and its timestamp.
                        if (!cell.frozen) {
                            // A CellEntry takes signalLevel unless that value is 99. Otherwise
                            // only a CdmaCellInfo with threshold other than 99 is updated, using
                            // threshold, and any other case returns before the timestamp changes.
                            if (cell instanceof CellEntry && signalLevel != 99) {
                                cell.signal = signalLevel;
                            } else if (!(cell instanceof CdmaCellInfo) || threshold == 99) {
                                return;
                            } else {
                                cell.signal = threshold;
                            }

                            AppComponents.clock.getClass();
                            // The timestamp is refreshed only after a signal is written, so
                            // skipped updates don't restart the 1000 ms window.
                            fps.cellUpdateSystemTime = SystemClock.elapsedRealtime();
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onResults(List results) {
        switch (mode) {
            case 0: {
                // Results go to the shared CellResultCache before the state is touched.
                CellResultCache.getInstance().put(results);
                CellScanState state = (CellScanState) target;
                if (!state.cached) {
                    CellUtils.updateLocationCache(results);
                }

                state.cellList = results;
                AppComponents.clock.getClass();
                state.lastFetchTime = SystemClock.elapsedRealtime();
                state = (CellScanState) target;
                // The job for this config is cancelled, then scheduled again 15000 ms after these
                // results.
                if (state.sensor != null && Logger2.getSdkInt() >= 29) {
                    state.sensor.cancel(((CellScanState) target).config);
                    state = (CellScanState) target;
                    state.sensor.schedule(state.config, 15000L);
                }
                return;
            }

            default: {
                NetworkLocationContext owner = (NetworkLocationContext) target;
                // An empty list is logged but still passed to updateCells.
                if (results.size() == 0) {
                    Logger2.logWarn("nlcontext", "nl cell scan size = 0");
                }
                owner.updateCells(results);
                // Sets the bit with value 2 and leaves the other flag bits as they are.
                owner.flags |= 2;
                return;
            }
        }
    }

    private final void clearState() {
    }

    @Override
    public final void onStart() {
        switch (mode) {
            case 0: {
                break;
            }
            default: {
                NetworkLocationContext owner = (NetworkLocationContext) target;
                if (((NetworkLocationContext) target).scanEnabled) {
                    ((DeviceInfoProvider) AppComponents.deviceInfo.get()).getClass();
                    owner.updateCells(TelephonyStateProvider.INSTANCE.currentCells());
                }
                break;
            }
        }
    }
}
