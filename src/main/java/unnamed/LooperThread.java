/*
 * A HandlerThread that creates one ControllerHost on its looper when first needed and hands it to
 * a listener once the looper is ready.
 */
package unnamed;

import android.os.HandlerThread;

public final class LooperThread extends HandlerThread {
    public volatile ControllerHost handler;
    public HandlerReadyListener listener;
    public Object lock;

    public final ControllerHost getHandler() {
        // Double-checked creation: the volatile field lets callers skip the lock once the handler
        // exists.
        if (this.handler == null) {
            synchronized (this.lock) {
                if (this.handler == null) {
                    this.handler = new ControllerHost(getLooper());
                }
            }
        }
        return this.handler;
    }

    @Override
    public final void onLooperPrepared() {
        // This runs on this thread after its looper is prepared, so getLooper returns without
        // waiting here.
        this.handler = getHandler();
        HandlerReadyListener readyListener = this.listener;
        if (readyListener != null) {
            readyListener.onReady(this.handler);
        }
    }

    public LooperThread(String name, int priority) {
        super(name, priority);
    }
}
