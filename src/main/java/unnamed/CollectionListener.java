/*
 * Feeds each location update into the collection manager and manages that manager's start and
 * stop. onLocation first tries hot-area recording and record processing while collecting is on,
 * and falls back to track sampling only when no record was collected. start stores the encoder,
 * builds or reuses the uploader, creates a connection under the manager lock, loads hot-area
 * settings and starts the collector unless a stored switch says otherwise. onChanged with prev
 * equal to 1 reverses this: it removes listeners, stops the collector, the connection and the
 * uploader parts, then posts a final task.
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;

public final class CollectionListener implements StartListener, ChangeListener {
    public final CollectionManager manager;

    public void onLocation(AmapLocation location, CollectRecord record) {
        CollectionManager mgr = this.manager;
        PackedValue host = mgr.host;
        try {
            boolean collected;
            // host.first holds the hot-area config and host.second the track config; both are cast
            // on every call.
            if (((HotAreaConfig) host.first).collecting) {
                if (HotAreaConfig.enabled) {
                    mgr.recordHotArea(location);
                }
                // when validation is on, skip locations without usable coordinates or accuracy
                if (!CollectSettings.validateLocation || location != null
                        && (!(location.k > 30.0F) || location.i != 0.0F || location.h != 0.0 || location.j != 0.0F)
                        && !(Math.abs(location.f) < 1e-07) && !(Math.abs(location.g) < 1e-07) && location.k != 0.0F) {
                    // The returned flag decides whether track sampling runs below.
                    collected = mgr.processRecord(record);
                } else {
                    collected = false;
                }
            } else {
                collected = false;
            }
            TrackConfig trackConfig = (TrackConfig) host.second;
            // Track sampling is a fallback: it runs only for locations that did not produce a
            // collected record.
            if (trackConfig.enabled && !collected) {
                TrackSampler sampler = mgr.trackSampler;
                // The sampler is created once and kept on the manager, so its points, bounds and
                // buffer carry over between calls. It starts with minValue at 32767 and maxValue
                // at 0, a placeholder last location, and a buffer capped at 500.
                if (sampler == null) {
                    sampler = new TrackSampler();
                    sampler.points = new ArrayList<>();
                    sampler.minValue = 32767;
                    sampler.maxValue = 0;
                    sampler.lastLocation = new AmapLocation("gps", 0, -999);
                    sampler.config = trackConfig;
                    sampler.buffer = new BoundedBuffer(500);
                    mgr.trackSampler = sampler;
                }
                UploadBlock block = sampler.sample(location);
                // A finished block is packed and then encoded with the logger context before it is
                // queued. Without an uploader the block is dropped.
                if (block != null && mgr.uploader != null) {
                    block.data = PayloadCodec.encode(Logger2.getContext(), ByteCodec.pack(block.data));
                    mgr.uploader.enqueue(block);
                }
            }
        } catch (Throwable e) {
            Logger2.logThrowable("CollectionManager", e);
        }
    }

    @Override
    public void start(ControllerHost encoder) {
        try {
            CollectionManager mgr = this.manager;
            // The encoder is stored first because the connection and the hot-area loader below
            // both read mgr.encoder.
            mgr.encoder = encoder;
            // The uploader is built only once and reused on later starts, but start() is called on
            // every start.
            if (mgr.uploader == null) {
                PackedValue host = mgr.host;
                mgr.uploader = new LocationJumpFilter(encoder, host);
            }
            mgr.uploader.start();

            // The connection is created and the running flag consumed under one lock. If running
            // was already set, it is cleared and message 1 is sent on the new connection, so the
            // request is delivered once the connection exists.
            synchronized (mgr.lock) {
                mgr.connection = AppComponents.connectionFactory.create(mgr.encoder, new CollectionListener(mgr));
                if (mgr.running) {
                    mgr.running = false;
                    mgr.connection.sendMessage(1);
                }
            }
            // Settings must be loaded before HotAreaConfig.enabled is read on the next line.
            CollectionManager.loadHotAreaConfig();
            if (HotAreaConfig.enabled) {
                MultiPurposeListener hotArea = new MultiPurposeListener(1);
                // If the grid loader cannot be built, the failure is logged and the manager still
                // receives the listener, with no payload.
                try {
                    String path = FileUtils.baseDir + "/hot_area";
                    hotArea.payload = new CityGridLoader(path, HotAreaConfig.expireHours, mgr.encoder);
                } catch (Throwable e) {
                    Logger2.logThrowable("HotAreaManager", e);
                }
                mgr.hotAreaManager = hotArea;
            }
            // Dereferences host, so a null host throws here and lands in the outer catch before
            // the collector starts.
            mgr.host.getClass();
            boolean sw;
            try {
                // The collector starts unless the sp_silent_switch preference is true; a failed
                // read counts as false.
                sw = CellIdentityReflection.getPrefs().getBoolean("sp_silent_switch", false);
            } catch (Exception e) {
                sw = false;
            }
            if (!sw) {
                mgr.startCollector();
            }
        } catch (Throwable e) {
            Logger2.logThrowable("CollectionManager", e);
        }
    }

    @Override
    public void onChanged(Object current, int prev, int packed, int extra) {
        // Only a change whose previous state is 1 triggers teardown; any other value is ignored.
        if (prev != 1) return;
        CollectionManager mgr = this.manager;
        CellProvider sys = AppComponents.services.getProvider();
        NetworkEventListener listener = mgr.listener;
        ((ConfigHolder2) sys).removeListener(listener);
        // The collector stops before the connection, and both stop before the uploader is
        // dismantled.
        mgr.stopCollector();
        mgr.connection.stop();
        LocationJumpFilter uploader = mgr.uploader;
        if (uploader != null) {
            UploadManager uploadMgr = (UploadManager) uploader.uploadComponent;
            // Cancelling the timer and removing the callback share one try, so a failure in cancel
            // skips the removal; the upload task is still stopped afterwards.
            try {
                uploadMgr.timer.cancel();
                CellProvider sys2 = AppComponents.services.getProvider();
                NetworkEventListener cb = uploadMgr.uploadCallback;
                ((ConfigHolder2) sys2).removeListener(cb);
            } catch (Throwable e) {
                Logger2.logThrowable("UploadManager", e);
            }
            uploadMgr.uploadTask.stop();
            // Clearing the task reference means a later start has to supply a new one.
            uploadMgr.uploadTask = null;
            ComponentHolder holder = (ComponentHolder) uploader.dataComponent;
            try {
                ((DataStore) holder.component).pause();
            } catch (Throwable e) {
                Logger2.logThrowable("datamgr", e);
            }
        }
        // After teardown, a TaskRunnable3 with code 5 is posted on the connection, bound to this
        // listener.
        mgr.connection.post(new TaskRunnable3(this, 5));
    }

    public CollectionListener(CollectionManager mgr) {
        this.manager = mgr;
    }
}
