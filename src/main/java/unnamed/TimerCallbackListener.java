/*
 * Connection listener for an offline downloader. When a connection arrives, it builds the
 * downloader's message dispatcher, wakes one thread waiting on the connect lock, registers the
 * network listener and schedules four delayed messages. cancelTimers, unless the downloader is
 * paused, replaces any queued message 2 with an immediate one. Both methods use timeWindowStore
 * while holding the downloader's read lock.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class TimerCallbackListener implements ConnectionListener {
    public final OfflineDownloader owner;

    public TimerCallbackListener(OfflineDownloader offlineDownloader) {
        this.owner = offlineDownloader;
    }

    public void cancelTimers() {
        OfflineDownloader offlineDownloader = this.owner;
        ReentrantReadWriteLock reentrantReadWriteLock = offlineDownloader.lock;
        // A paused downloader keeps its queued messages as they are.
        if (offlineDownloader.paused) {
            return;
        }
        reentrantReadWriteLock.readLock().lock();
        try {
            DispatchHelper dispatchHelper = offlineDownloader.timeWindowStore;
            if (dispatchHelper != null) {
                // Any pending message 2 is removed before a new one is sent at once.
                dispatchHelper.removeMessages2(2);
                offlineDownloader.timeWindowStore.sendEmptyMessage(2);
            }
        } finally {
            reentrantReadWriteLock.readLock().unlock();
        }
    }

    @Override // unnamed.ConnectionListener
    public void onConnected(ControllerHost controllerHost) {
        OfflineDownloader offlineDownloader = this.owner;
        DispatchHelper dispatchHelper = new DispatchHelper(21, this.owner, controllerHost, false);
        // The dispatcher is assigned before the notify below, so it is already set when a waiter
        // wakes.
        offlineDownloader.timeWindowStore = DispatcherFactory.create(controllerHost, dispatchHelper);
        // notify must be called while holding connectLock's monitor, and it wakes at most one
        // waiting thread.
        synchronized (this.owner.connectLock) {
            this.owner.connectLock.notify();
        }
        this.owner.lastTime = SystemClock.elapsedRealtime();
        this.owner.lock.readLock().lock();
        try {
            // With no dispatcher, registration and all scheduling are skipped.
            if (this.owner.timeWindowStore != null) {
                CellProvider provider = AppComponents.cellProviderSource.get();
                NetworkEventListener networkEventListener = this.owner.listener;
                ControllerHost host = (ControllerHost) this.owner.timeWindowStore.host;
                ((CellProviderImpl) provider).registerListener(networkEventListener, host);
                this.owner.timeWindowStore.removeMessages2(0);
                // Each message type is removed before it is sent again, so an earlier pending one
                // is replaced. Messages 0 and 1 wait the retry policy's base delay plus 10000 ms,
                // so a base of 5000 gives 15000 ms; message 5 waits 60000 ms and message 3 waits
                // 15000 ms.
                this.owner.timeWindowStore.sendEmptyMessageDelayed(0, RetryDelays.baseDelay(this.owner.retryPolicy) + 10000L);
                this.owner.timeWindowStore.removeMessages2(5);
                this.owner.timeWindowStore.sendEmptyMessageDelayed(5, 60000L);
                this.owner.timeWindowStore.removeMessages2(1);
                this.owner.timeWindowStore.sendEmptyMessageDelayed(1, RetryDelays.baseDelay(this.owner.retryPolicy) + 10000L);
                this.owner.timeWindowStore.removeMessages2(3);
                this.owner.timeWindowStore.sendEmptyMessageDelayed(3, 15000L);
            }
        } finally {
            this.owner.lock.readLock().unlock();
        }
    }
}
