/*
 * Runnable that performs one of two jobs chosen by kind, with flag and a payload given at
 * construction. Kind 0 restarts the signal sinks, sends the app status command and reports a
 * status code that depends on flag and the configuration; any other kind dispatches a holder's
 * pending list with flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final Object payload;
    public final boolean flag;

    public TaskRunnable2(int i, Object obj, boolean z) {
        this.kind = i;
        this.payload = obj;
        this.flag = z;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SignalManager signalManager = AppComponents.signalManager;
                signalManager.getClass();
                // The calls that follow notify four sinks and clear the GNSS manager before the
                // status work below.
                Logger2.logInfo("sigmgr", "retry start");
                ((CellEventSink) signalManager.getFirstSink()).onChanged();
                ((CellEventSink) signalManager.getSecondSink()).onChanged();
                ((GnssLocationManager) signalManager.getGnssManager()).clearAll();
                ((CellEventSink) signalManager.getConfigHolder()).onChanged();
                ((CellEventSink) signalManager.getFourthSink()).onChanged();
                ((ConfigHolder2) AppComponents.signalManager.getConfigHolder()).getClass();
                ConfigProxy configProxy = ConfigProxy.INSTANCE;
                // Code 100710 is reported in addition when configProxy.isLocationDim() holds.
                if (configProxy.isLocationDim()) {
                    LogWriter.reportCode(100710);
                }
                // The command carries 1 when flag is true and 0 otherwise.
                LocationState.dispatchCommand("cmdappstatus", this.flag ? 1 : 0, 0);
                IndoorCollector indoorCollector = ((LocationController) this.payload).scheduler;
                int i;
                if (this.flag) {
                    CloudEventSource fenceTasks = indoorCollector.listener.fenceTasks;
                    if (fenceTasks != null) {
                        AppComponents.log.getClass();
                        // Fences are reloaded only if the last load was more than 20 seconds ago,
                        // then the shared source under key "2" is stopped if it is still running.
                        if (System.currentTimeMillis() - fenceTasks.lastLoadTime > 20000) {
                            Logger2.logInfo("SpecificFenceManager", "foregroud notice load fence");
                            fenceTasks.fenceChecker.load();
                        }
                        LocationSource2 locationSource2 = (LocationSource2) SharedConcurrentMap.shared.get("2");
                        if (locationSource2 != null && !locationSource2.stopped && locationSource2.isRunning()) {
                            locationSource2.stop();
                        }
                    }
                    LogWriter.reportCode(100757);
                    ((ConfigHolder2) AppComponents.signalManager.getConfigHolder()).getClass();
                    // Flag true reports 100757, then 100759 when enabled, else 100760 when
                    // running, else 100761; flag false reports only 100758.
                    if (configProxy.isEnabled()) {
                        i = 100759;
                    } else {
                        ((ConfigHolder2) AppComponents.signalManager.getConfigHolder()).getClass();
                        i = configProxy.isRunning() ? 100760 : 100761;
                    }
                } else {
                    indoorCollector.getClass();
                    i = 100758;
                }
                LogWriter.reportCode(i);
                return;
            }
            default: {
                boolean z3 = this.flag;
                LocationHolder locationHolder = (LocationHolder) ((BluetoothStateReceiver) this.payload).holder;
                List list = locationHolder.getPendingList();
                // Nothing is dispatched for a null or empty list, or when the holder has no
                // dispatcher; notifySignalCollected runs only after a dispatch.
                if (list != null && ((ArrayList) list).size() > 0) {
                    ShellWrapperImpl dispatcher = locationHolder.dispatcher;
                    if (dispatcher != null) {
                        dispatcher.dispatch(list, z3);
                        SignalRegistry.notifySignalCollected();
                    }
                }
                return;
            }
        }
    }
}
