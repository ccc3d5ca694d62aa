/*
 * Drives a GnssAlgoManager from two entry points, writing straight into its public fields.
 * onLooperPrepared builds the manager's dispatcher, algorithm state, sensor cache and config, then
 * marks it ready. onChanged turns numbered commands into start, stop, algorithm requests, removals
 * and a full teardown. The teardown reads the engine objects that setup created, through null
 * checks.
 */
package unnamed;

import com.autonavi.jni.location.security.NativeCore;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

public final class GnssAlgoCallback implements AlgoListener, ChangeListener {
    /**
     * Manager that every command and setup step acts on; onLooperPrepared hands this same manager
     * to a new callback for the dispatcher.
     */
    public final GnssAlgoManager owner;

    public GnssAlgoCallback(GnssAlgoManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object payload, int what, int arg1, int arg2) {

        // what selects the command; payload is read only by command 2, arg1 only by commands 2 and
        // 3, and arg2 is never read here.
        switch(what) {
            case 0:
                this.owner.start();
                return;
            case 1:
                this.owner.stop();
                return;
            case 2:
                // A null payload makes the request command do nothing.
                if (payload != null) {
                    FeedbackRequest request = (FeedbackRequest)payload;
                    GnssAlgoManager manager = this.owner;
                    // The manager is started on every request, and the request is then recorded
                    // under arg1, which also picks the extra setup below.
                    manager.start();
                    manager.algoMap.put(arg1, request);
                    // Type 3 also registers the manager's own callback with the location service,
                    // passing config, which onLooperPrepared set to the looper host.
                    if (arg1 == 3) {
                        ((GnssLocationManager) AppComponents.locationService.get()).register(manager.algoCallback, manager.config);
                    }

                    Logger2.logInfo("gnssalgo", "request gnss algo type is : " + arg1);
                    if (arg1 == 1) {
                        DispatchHelper engine = manager.rtkEngine;
                        if (engine != null) {
                            // Type 1 needs the dispatcher from looper setup; without it nothing is
                            // reset or scheduled and the request stays only in the map.
                            manager.lastError = 0;
                            manager.algo1Active = true;
                            engine.removeTask(manager.listener);
                            // Worked delay: with hasSensorFlag set the listener is posted to run
                            // after 1000 ms, otherwise after 5000 ms.
                            long delay = manager.hasSensorFlag ? 1000L : 5000L;
                            engine.postDelayed(manager.listener, delay);
                        }
                    }

                    // Type 2 runs processAlgos at once, but only when no type-0 request is
                    // recorded.
                    if (!manager.algoMap.containsKey(0) && arg1 == 2) {
                        manager.processAlgos();
                    }
                }
                return;
            case 3:
                // Command 3 hands removal of the arg1 request to the manager.
                this.owner.removeAlgo(arg1);
                return;
            case 4:
                // Command 4 tears down in this order: stop, unregister the location callback,
                // destroy the native 3DMA state, detach the algorithm state, shut the sensor cache
                // worker, release the host.
                this.owner.stop();
                ServiceProvider provider = AppComponents.locationService.get();
                GnssAlgoManager owner = this.owner;
                ((GnssLocationManager) provider).unregister(owner.algoCallback);
                // getClass throws NullPointerException when securityModule is null, before the
                // native call runs.
                AppComponents.securityModule.getClass();

                // A failure in the native destroy, even an Error, is only logged, so the rest of
                // the teardown still runs.
                try {
                    NativeCore.destroy3DMA();
                } catch (Throwable e) {
                    Logger2.logThrowable("a", e);
                }

                AlgoState state = this.owner.algoState;
                // Only an active state is detached; its count is zeroed and active cleared, so a
                // second teardown skips the handler removal.
                if (state != null && state.active) {
                    EphemerisManager.getInstance().removeHandler((AlgoEventHandler)state.handler);
                    state.count = 0;
                    state.active = false;
                }

                SensorCache cache = this.owner.sensorCache;
                if (cache != null) {
                    try {
                        // Pending work is cancelled and the thread quit only when both thread and
                        // handler exist; exceptions here are logged, not thrown.
                        if ((OfflineWorkerThread)cache.thread != null) {
                            DispatchHelper handler = (DispatchHelper)cache.handler;
                            if (handler != null) {
                                handler.cancelAll();
                                ((OfflineWorkerThread)cache.thread).quit();
                            }
                        }
                    } catch (Exception e) {
                        Logger2.logThrowable("gnssalgo", e);
                    }
                }

                ControllerHost host = this.owner.config;
                if (host != null) {
                    host.release();
                }
            // Command 4 falls through into the empty default, so nothing more happens; unknown
            // commands are ignored.
            default:
        }
    }

    @Override
    public final void onLooperPrepared(ControllerHost host) {
        // The cloud config is turned into a string only for this verbose log.
        if(Logger2.logLevel == 8) {
            String localCloud = ConfigSource.current.toString();
            Logger2.logVerbose("gnssalgo", "onAmapLooperPrepared, isRemoteProcess:true, localCloud:" + localCloud);
        }

        GnssAlgoManager manager = this.owner;
        manager.config = host;
        DispatcherFactory factory = AppComponents.dispatcherFactory;
        // The dispatcher is built with a fresh callback around the same manager, not with this
        // instance.
        GnssAlgoCallback callback = new GnssAlgoCallback(this.owner);
        factory.getClass();
        manager.rtkEngine = DispatcherFactory.create(host, callback);
        // The new state starts at count 0, with a handler built around the state itself and the
        // host kept alongside.
        AlgoState state = new AlgoState();
        state.count = 0;
        state.handler = new AlgoEventHandler(state);
        state.host = host;
        manager.algoState = state;
        // The cache starts neither running nor paused, with an empty buffer, a read-write lock,
        // and a receiver and task each built around the cache.
        SensorCache cache = new SensorCache();
        cache.running = false;
        cache.paused = false;
        cache.buffer = new ArrayList();
        cache.lock = new ReentrantReadWriteLock();
        cache.receiver = new SensorEventReceiver(cache, 1);
        cache.task = new CacheTask(cache, 2);
        manager.sensorCache = cache;

        // Each of the four config sections is read with a new empty JSONObject as the fallback
        // before it goes to its loader.
        try {
            Logger2.loadRtkConfig(ConfigSource.current.getJson("gnssrtk", new JSONObject()));
            Logger2.loadSoftConfig(ConfigSource.current.getJson("gnsssoft", new JSONObject()));
            Logger2.loadDriftConfig(ConfigSource.current.getJson("gnssdrift", new JSONObject()));
            Logger2.load3dmaConfig(ConfigSource.current.getJson("gnss3dma", new JSONObject()));
            if(Logger2.logLevel == 8) {
                StringBuilder message = new StringBuilder("GnssAlgoConfig.s3dmaEnable:");
                boolean enabled = Logger2.s3dmaEnable;
                String enabledText = String.valueOf(enabled);
                Logger2.logVerbose("gnssalgo", message.append(enabledText).toString());
            }

            // gpsStatus is created only when the 3DMA flag loaded just above is on.
            if (Logger2.s3dmaEnable) {
                manager.gpsStatus = new ModelState(host);
            }
        } catch (Exception ignored) {
        }

        // ready is set last, after every field above is assigned, and is set even when config
        // loading threw, because the catch swallows any Exception.
        manager.ready = true;
    }
}
