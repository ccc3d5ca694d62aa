/*
 * Decides when an offline download may start and queues it on a scheduler. scheduleDownload and
 * scheduleImmediate both skip work during a peak window by re-posting a delayed message. Otherwise
 * they enqueue with a byte of 0 when the stored first-download flag is not 1, or with 1 when
 * canDownload allows it. Counters and the last download day live in static LocationHelper fields
 * backed by a persistent cache, loaded lazily with -1 meaning not yet read. isConfigured must hold
 * before canDownload runs, because canDownload dereferences downloadPolicy.
 */
package unnamed;

import java.util.Calendar;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class OfflineDownloader {
    public DefaultStatusHolder configuration;
    public LocationState2 downloadPolicy;
    public DispatchHelper timeWindowStore;
    public ReentrantReadWriteLock lock;
    public DownloadScheduler scheduler;
    public long timestamp;
    public Object cache;
    public boolean paused;
    public int[][] peakWindows;
    public int peakStart;
    public NetworkEventListener listener;

    public final void updateTimers(long interval) {
        // Only the read lock is taken, so several callers may reschedule at once while a holder of
        // the write lock is excluded.
        ReentrantReadWriteLock.ReadLock readLock = this.lock.readLock();
        readLock.lock();
        try {
            // A null timeWindowStore skips the rescheduling without error.
            if(this.timeWindowStore != null) {
                this.timeWindowStore.removeMessages2(1);
                this.timeWindowStore.sendEmptyMessageDelayed(1, interval);
                this.timeWindowStore.removeMessages2(5);
                this.timeWindowStore.sendEmptyMessageDelayed(5, interval);
            }
        }
        finally {
            readLock.unlock();
        }
    }

    public final boolean canDownload(int networkType) {
        boolean z2;
        LocationState2 descriptor = this.downloadPolicy;
        // Network types other than 1 and 2 are never allowed.
        switch(networkType) {
            case 1: {
                // Type 1 needs shouldDownload to pass and also a per-day limit taken from
                // descriptor.getLevel().
                if(LocationHelper.shouldDownload(descriptor.getCount())) {
                    int dailyLimit = descriptor.getLevel();
                    try {
                        LocationHelper.ensureCache();
                        long lastDate = LocationHelper.lastDownloadTime;
                        // -1 marks the static value as unread; when the cache has no entry, the
                        // persisted day defaults to 0.
                        if(lastDate == -1L) {
                            LocationHelper.lastDownloadTime = LocationHelper.downloadCache.getInt("last_download_time", 0);
                        }
                        // Field 6 is Calendar.DAY_OF_YEAR, so the stored value is compared as a
                        // day number, not as a timestamp.
                        int today = Calendar.getInstance().get(6);
                        if(today == LocationHelper.lastDownloadTime) {
                            int dailyCount = LocationHelper.nonWifiDownloadedCount;
                            if(dailyCount == -1) {
                                dailyCount = LocationHelper.downloadCache.getInt("nonwifi_downloaded_count", 0);
                                LocationHelper.nonWifiDownloadedCount = dailyCount;
                            }
                            // Example: a limit of 3 with a count of 2 allows one more download; a
                            // count of 3 refuses it.
                            z2 = dailyCount < dailyLimit;
                        }
                        else {
                            // On a new day both counters reset to 0 and are persisted with the day
                            // before the download is allowed.
                            LocationHelper.lastDownloadTime = today;
                            LocationHelper.downloadedCount = 0;
                            LocationHelper.nonWifiDownloadedCount = 0;
                            LocationHelper.downloadCache.putInt(today, "last_download_time");
                            LocationHelper.downloadCache.putInt(LocationHelper.downloadedCount, "downloaded_count");
                            LocationHelper.downloadCache.putInt(LocationHelper.nonWifiDownloadedCount, "nonwifi_downloaded_count");
                            LocationHelper.downloadCache.commit();
                            z2 = true;
                        }
                    }
                    catch(Throwable unused_ex) {
                        // Any failure reading or writing the cache denies the download.
                        z2 = false;
                    }
                }
                else {
                    z2 = false;
                }
                if(z2) {
                    // The event is logged only when type 1 is allowed.
                    LogWriter.logEvent(100052);
                }
                return z2;
            }
            case 2: {
                // Type 2 skips the daily limit and depends on shouldDownload alone.
                return LocationHelper.shouldDownload(descriptor.getCount());
            }
            default: {
                return false;
            }
        }
    }

    public final void scheduleDownload() {
        // A running scheduler or an incomplete configuration makes the call do nothing.
        if(!this.scheduler.running && this.isConfigured()) {
            ((DelegatingSink)AppComponents.serviceRegistry.getModule()).getClass();
            int networkType = TelephonyStateProvider.INSTANCE.getNetworkType();
            // During a peak window, message 1 is re-posted with a delay of
            // TimeWindows.windowEnd(peakStart) plus 10000 ms, and nothing is queued now.
            if(TimeWindows.isInPeakWindow(System.currentTimeMillis(), this.peakWindows)) {
                this.timeWindowStore.removeMessages2(1);
                this.timeWindowStore.sendEmptyMessageDelayed(1, TimeWindows.windowEnd(this.peakStart) + 10000L);
                Logger2.logInfo("OfflineDownloader", "Offline 首次下载命中高峰时刻..");
                return;
            }
            boolean notYetDownloaded = true;
            // The first-download path is tried only for network type 2 with a valid policy;
            // otherwise control goes straight to canDownload.
            if(this.downloadPolicy.isValid() && networkType == 2) {
                try {
                    LocationHelper.ensureCache();
                    int firstDownloaded = LocationHelper.provinceIndex;
                    if(firstDownloaded == -1) {
                        firstDownloaded = LocationHelper.downloadCache.getInt("first_downloaded", 0);
                        LocationHelper.provinceIndex = firstDownloaded;
                    }
                    // Any stored value other than 1 enqueues with 0. A read failure sets
                    // notYetDownloaded to false, so control falls through to canDownload.
                    notYetDownloaded = firstDownloaded != 1;
                }
                catch(Throwable unused_ex) {
                    notYetDownloaded = false;
                }
                if(notYetDownloaded) {
                    this.scheduler.enqueue(((byte)0), networkType);
                    return;
                }
            }
            if(this.canDownload(networkType)) {
                this.scheduler.enqueue(((byte)1), networkType);
            }
        }
    }

    public final void scheduleImmediate() {
        // Unlike in scheduleDownload, the peak check comes first here, ahead of the running and
        // configuration checks, and it uses message 2.
        if(TimeWindows.isInPeakWindow(System.currentTimeMillis(), this.peakWindows)) {
            this.timeWindowStore.removeMessages2(2);
            this.timeWindowStore.sendEmptyMessageDelayed(2, TimeWindows.windowEnd(this.peakStart) + 10000L);
            Logger2.logInfo("OfflineDownloader", "Offline 命中高峰时刻..");
            return;
        }
        ((DelegatingSink)AppComponents.serviceRegistry.getModule()).getClass();
        int networkType = TelephonyStateProvider.INSTANCE.getNetworkType();
        // isConfigured is evaluated before canDownload, so downloadPolicy is non-null when
        // canDownload reads it.
        if(!this.scheduler.running && this.isConfigured() && this.canDownload(networkType)) {
            this.scheduler.enqueue(((byte)1), networkType);
        }
    }

    public final boolean isConfigured() {
        // Requires both fields to be set and the policy to be active; null fields make the result
        // false instead of throwing.
        return this.configuration != null && this.downloadPolicy != null && this.downloadPolicy.isActive() ? true : false;
    }
}
