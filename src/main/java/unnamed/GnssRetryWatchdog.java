/*
 * Calls provider.restartGnss() when a type-1 event arrives while LocationState.enabled is set. It
 * does so only when both lastFixTime and lastRetryTime are at least retryIntervalMillis in the
 * past. getMask returns 1, and each restart is recorded as an event and logged.
 */
package unnamed;

import android.os.SystemClock;

public final class GnssRetryWatchdog implements BitmaskListener {
    public final GnssLocationProvider provider;
    // 最后一次重试定位的时间
    public long lastRetryTime;
    // 上一次获取到合格GPS的时间
    public long lastFixTime;

    // 时间间隔
    public final long retryIntervalMillis;

    /**
     * Both timestamps start at 0, so the first qualifying event after retryIntervalMillis of
     * uptime triggers a retry.
     */
    public GnssRetryWatchdog(GnssLocationProvider provider, long intervalMs) {
        this.provider = provider;
        this.lastRetryTime = 0L;
        this.lastFixTime = 0L;
        this.retryIntervalMillis = intervalMs;
    }

    @Override
    public final long getMask() {
        return 1L;
    }

    @Override
    public final void onEvent(int type) {
        // 判断是否可以触发定位顺序
        if (type != 1 || !LocationState.enabled) {
            return;
        }
        // 获取系统开机时间
        long elapsedRealtime = SystemClock.elapsedRealtime();

        // 当前系统开机时间 - lastFixTime = 时间差
        if (elapsedRealtime - lastFixTime >= retryIntervalMillis
                && elapsedRealtime - lastRetryTime >= retryIntervalMillis) {
            // 重新启动定位
            provider.restartGnss();
            // 插入定位事件
            GeoUtils.recordEvent(100769);
            // The clock is read again after the restart, so the throttle window starts there: with
            // an interval of 30000 and a retry at 100000, the next retry is possible at 130000.
            lastRetryTime = SystemClock.elapsedRealtime();
            Log2.log(provider.tag, "gnss lose retryStart");
        }
    }

}
