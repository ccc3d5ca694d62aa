/*
 * Per-thread state holding a mode config, an array pool, a listener list, a handler and a
 * dispatcher. getThreadInstance creates one instance per thread on first use.
 */
package unnamed;

import java.util.ArrayList;

public final class ThreadScope {
    public final ModeSpec config;
    public final ArrayPool pool = new ArrayPool(0);
    public final ArrayList listeners = new ArrayList();
    public final TaggedWrapper handler = new TaggedWrapper(this, 8);
    public final WebViewTask dispatcher = new WebViewTask(this, 3);
    public boolean dirty = false;
    public ModeSpec currentView;
    public float scale = 1.0F;
    public static final ThreadLocal threadInstance = new ThreadLocal();

    public ThreadScope(ModeSpec config) {
        this.config = config;
    }

    public static ThreadScope getThreadInstance() {
        // Each thread gets its own instance built with ModeSpec(4), and no locking is needed
        // because ThreadLocal values are never shared between threads.
        if (threadInstance.get() == null) {
            threadInstance.set(new ThreadScope(new ModeSpec(4)));
        }
        return (ThreadScope) threadInstance.get();
    }
}
