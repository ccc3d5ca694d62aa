/*
 * Runs one of several start-up or resume jobs, chosen by the integer mode fixed at construction.
 * Mode 1 resumes paused collection, drains the output queue and re-enables the cloud locator's
 * delayed task. Other modes record hardware details, initialise EmojiManager, check an
 * approximate-location permission, start deferred or pending initialisation, or query PtpClient
 * readiness. The jobs act on static fields of other classes, so an instance holds nothing but its
 * mode.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;

import java.io.File;
import java.util.ArrayList;

public final class RunnableTask implements Runnable {
    /**
     * Selects the branch run takes; it is set once and read on every call.
     */
    public final int mode;

    private final void idle() {
    }

    public RunnableTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        boolean cloudHolder;
        // Cases 7 and 8 share a branch, as do 9 and 12, and mode 13 does nothing; any mode outside
        // 0 to 13 reaches default.
        switch (this.mode) {
            case 0:
                if (LogWriter.session != null) {
                    ((OutputBuffer) LogWriter.session.output).getClass();
                }
                return;
            case 1:
                ConfigHolder configHolder = (ConfigHolder) PackedValue.getInstance().holder;
                if (configHolder != null) {
                    CollectionManagerProxy proxy = (CollectionManagerProxy) configHolder.proxy;
                    if (proxy != null) {
                        // The proxy's own monitor guards started and paused, so the check and the
                        // later clearing of paused happen as one step.
                        synchronized (proxy) {
                            // Resume collection only if it was started and is currently paused.
                            if (proxy.started && proxy.paused) {
                                CollectionManager manager = (CollectionManager) proxy.manager;
                                manager.refresh();
                                // With no session, the listener is not registered again and
                                // nothing is rescheduled, but paused is still cleared below.
                                CollectionSession session = manager.session;
                                if (session != null) {
                                    CollectionConfig config = (CollectionConfig) session.config;
                                    ScanService scanService = ServiceRegistry.current.scanService();
                                    ScanRequest request = config.request;
                                    ScanListener listener = config.listener;
                                    ((ScanServiceImpl) scanService).register(request, listener);
                                    ScanScheduler scheduler = config.scheduler;
                                    // The cancelled flag is cleared before schedule is called with
                                    // a delay of 20.
                                    scheduler.cancelled = false;
                                    scheduler.schedule(20L);
                                }
                                proxy.paused = false;
                                Logger2.info("CollectionManagerProxy", "collection resume");
                            }
                        }
                    }
                }
                // Draining runs after the resume attempt whether or not a config holder or proxy
                // exists, and only while OutputBuffer.lock is held.
                synchronized (OutputBuffer.lock) {
                    QueueDrainer.drain();
                }
                if (CloudHolder.locator != null) {
                    CloudLocator cloudLocator = CloudHolder.locator;
                    synchronized (cloudLocator) {
                        // Only a disabled locator is switched on, and its task is cancelled and
                        // then posted again with a delay of 2500; an already enabled locator is
                        // left as it is.
                        if (!cloudLocator.enabled) {
                            cloudLocator.enabled = true;
                            if (cloudLocator.enabled) {
                                // Restart the delayed task.
                                cloudLocator.handler.cancel(cloudLocator.task);
                                cloudLocator.handler.postDelayed(cloudLocator.task, 2500L);
                            }
                        }
                    }
                }
                return;
            case 2:
                try {
                    int id = EmojiInit.traceId;
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (EmojiManager.isConfigured()) {
                        EmojiManager.getInstance().init();
                    }
                } finally {
                    // Ending the section in finally closes it even when init throws.
                    Trace.endSection();
                }
                return;
            case 3:
                try {
                    // The model name is only requested on API level 28 or higher, and an empty
                    // result is not written.
                    if (Build.VERSION.SDK_INT >= 28) {
                        String str = BaseState.getInstance().getGnssHardwareModelName();
                        if (!StringUtils.isEmpty(str)) {
                            LogWriter.write(str.getBytes(), 102133);
                        }
                    }
                    // Lines are scanned from last to first, so the last line containing Hardware
                    // is the one written; with matches at indexes 3 and 10, index 10 is written
                    // and the loop stops.
                    ArrayList cpuinfoLines = FileUtils.readLines(new File("/proc/cpuinfo"));
                    for (int k = cpuinfoLines.size() - 1; k >= 0; k--) {
                        String line = (String) cpuinfoLines.get(k);
                        if (line.contains("Hardware")) {
                            LogWriter.write(line.getBytes(), 102134);
                            break;
                        }
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            case 4:
                ((PtpClient) ServiceRegistry.current.ptpClient()).isReady();
                return;
            case 5:
                try {
                    cloudHolder = HuaweiDimLocator.supported;
                } catch (Exception e2) {
                    Logger2.warn("HuaweiDimLocator", e2);
                    cloudHolder = false;
                }
                if (cloudHolder) {
                    HuaweiDimLocator.approxPermission = LocationConfig.hasPermission("com.huawei.permission.ACCESS_APPROXIMATELY_LOCATION");
                }
                return;
            case 6:
                // The permission result is stored only where isAndroid11Available is true;
                // otherwise enabled keeps its prior value.
                if (DeviceCompat.isAndroid11Available()) {
                    DeviceCompat.enabled = LocationConfig.hasPermission("com.huawei.permission.ACCESS_APPROXIMATELY_LOCATION");
                    return;
                }
                return;
            case 7:
            case 8:
                DeferredInit.start();
                return;
            case 9:
            case 12:
                PendingInit.start();
                return;
            case 10:
                try {
                    cloudHolder = HuaweiDimLocator.supported;
                } catch (Exception e2) {
                    Logger2.warn("HuaweiDimLocator", e2);
                    cloudHolder = false;
                }
                if (cloudHolder) {
                    HuaweiDimLocator.approxPermission = LocationConfig.hasPermission("com.huawei.permission.ACCESS_APPROXIMATELY_LOCATION");
                    return;
                }
                return;
            case 11:
                if (DeviceCompat.isAndroid11Available()) {
                    DeviceCompat.enabled = LocationConfig.hasPermission("com.huawei.permission.ACCESS_APPROXIMATELY_LOCATION");
                    return;
                }
                return;
            case 13:
                return;
            default:
                // Modes outside 0 to 13 query PtpClient readiness only when the reported API level
                // is 29 or higher.
                if (Logger2.getApiLevel() >= 29) {
                    ((PtpClient) ServiceRegistry.current.ptpClient()).isReady();
                    return;
                }
                return;
        }
    }

    public RunnableTask(SourceConfig sourceConfig) {
        // Sets mode 13, for which run returns at once.
        this.mode = 13;
    }
}
