/*
 * Wires a session from a SatelliteData config. It stores the looper, builds an upload session with
 * its listener hub and upload controller when a converter is configured, and starts one
 * TargetStore for each configured source. init must receive a non-null looper and host, or it
 * returns without changing any field.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.HashMap;

public final class SessionInitializer {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public TargetConfig session;
    public TargetStore handlerA;
    public TargetStore handlerB;
    public TargetStore handlerC;
    public TargetStore handlerD;
    public LocationJumpFilter looper;

    public SessionInitializer() {

    }

    public final void init(final LocationJumpFilter looper,
                           final SatelliteData config,
                           final ControllerHost host) {
        if (looper == null || host == null)
            return;

        this.looper = looper;
        // The whole upload session is skipped when no converter is configured, leaving session at
        // its previous value.
        if ((DispatchHelper) config.converter != null) {
            final TargetConfig session = new TargetConfig();
            session.cache = new HashMap<>();
            this.session = session;
            final LocationJumpFilter looper1 = this.looper;
            final DispatchHelper converter = (DispatchHelper) config.converter;
            if (looper1 != null && converter != null) {
                session.jumpFilter = looper1;
                session.mode = 1;
                session.converter = converter;
                final UptunnelStore store;
                // The store is read while holding the looper's monitor, so the read is ordered
                // with other code that synchronizes on the same looper.
                synchronized (looper1) {
                    store = (UptunnelStore) looper1.store;
                }
                session.store = store;
                // mode must be set before this call, because the resolver is derived from it.
                session.resolver = LocationJumpFilter.resolveMode(session.mode);
                final ListenerHub publisher = session.tunnel = new ListenerHub();
                final FrequencyConfig listener = new FrequencyConfig(session, 13);
                // The listener and the upload delegate both hold the same session, so they share
                // its cache, store and converter.
                publisher.register(listener, host);
                session.uploader = new UploadController();
                final UploadController uploader = session.uploader;
                final UploadTarget delegate = new UploadTarget(session, 0);
                uploader.initialize(delegate, host);

                session.uploader.scheduleCheck(20000L);
            }
        }

        JsonMerger appender2;
        // Each source gets its own handler and its own integer code: 2 for A, 5 for B, 3 for C and
        // 4 for D. On a repeated call, a handler is replaced only if its source is present;
        // handlers for absent sources are left as they were.
        if ((appender2 = (JsonMerger) config.sourceA) != null) {
            this.handlerA = new TargetStore();
            this.handlerA.start(this.looper, appender2, 2, host);
        }

        if ((appender2 = (JsonMerger) config.sourceB) != null) {
            this.handlerB = new TargetStore();
            this.handlerB.start(this.looper, appender2, 5, host);
        }

        if ((appender2 = (JsonMerger) config.sourceC) != null) {
            this.handlerC = new TargetStore();
            this.handlerC.start(this.looper, appender2, 3, host);
        }

        if ((appender2 = (JsonMerger) config.sourceD) != null) {
            this.handlerD = new TargetStore();
            this.handlerD.start(this.looper, appender2, 4, host);
        }
    }
}
