/*
 * Runnable whose work depends on mode. Mode 0 syncs per-app locales on Android 13 and later, and
 * only while the AppCompat locales holder service is not yet enabled. It copies stored locales
 * into the system locale manager when none are set, then enables the service so later runs skip
 * this step, and every path ends by marking locales as synced. Mode 1 hands a mode 2 task to a new
 * single-worker executor, and mode 2, like any other mode, installs a baseline profile.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StartupTask implements Runnable {
    public final int mode;

    public final Context context;

    public StartupTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Context context = this.context;
                // API level 33 is Android 13, where the platform locale manager exists.
                int sdkInt = Build.VERSION.SDK_INT;

                if (sdkInt >= 33) {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    PackageManager packageManager = context.getPackageManager();

                    // Value 1 is the enabled state, so once the service is enabled this block is
                    // skipped on later runs.
                    if (packageManager.getComponentEnabledSetting(componentName) != 1) {
                        Object localeManager;
                        LocaleListCompat localeListCompatWrapper;

                        if (sdkInt >= 33) {
                            WeakRefSet prevAppsRef = LocaleDelegate.activeDelegates;
                            Object obj = null; // Default to null unless a valid service is found

                            WeakRefIterator iterator = new WeakRefIterator(prevAppsRef);

                            // Takes the locale service from the first live delegate that still has
                            // a context, skipping cleared weak references.
                            while (iterator.hasNext()) {
                                LocaleDelegate appAppCompatDelegate = (LocaleDelegate) ((WeakReference) iterator.next()).get();

                                if (appAppCompatDelegate != null) {
                                    Context appContext = ((LocaleDelegateImpl) appAppCompatDelegate).context;
                                    if (appContext != null) {
                                        obj = appContext.getSystemService("locale");
                                        break;
                                    }
                                }
                            }

                            localeManager = obj;
                            if (localeManager != null) {
                                localeListCompatWrapper = new LocaleListCompat(new PlatformLocaleList(AppLocalesHelper.getApplicationLocales2(localeManager)));
                            } else {
                                // Without a delegate context the current app locales are treated
                                // as empty.
                                localeListCompatWrapper = LocaleListCompat.EMPTY;
                            }
                        } else {
                            localeListCompatWrapper = LocaleDelegate.requestedLocales;
                            if (localeListCompatWrapper == null) {
                                localeListCompatWrapper = LocaleListCompat.EMPTY;
                            }
                        }

                        // Stored locales are written only when the system has none, so an existing
                        // choice is kept.
                        if (localeListCompatWrapper.localeList.locales.isEmpty()) {
                            String string = CellUtils.loadAppLocales(context);
                            Object localeManagerService = context.getSystemService("locale");

                            if (localeManagerService != null) {
                                LocaleList localeList = LocaleListUtil.localeListOf(string);
                                AppLocalesHelper.setApplicationLocales2(localeManagerService, localeList);
                            }
                        }

                        // The flags set the enabled state and DONT_KILL_APP, so the app keeps
                        // running after the change.
                        packageManager.setComponentEnabledSetting(componentName, 1, 1);
                    }
                }

                // Set on every mode 0 path, API levels below 33 included.
                LocaleDelegate.localesSynced = true;
                return;
            case 1:
                Runnable task = new StartupTask(this.context, 2);
                // Core size 0, maximum 1 and an unbounded queue give at most one worker, which
                // ends as soon as it is idle because keep-alive is zero.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                threadPoolExecutor.execute(task);
                return;
            default:
                // Any mode other than 0 and 1 installs the profile on the calling thread.
                CellUtils.installBaselineProfile(this.context, new InstallCallback(), CellUtils.largeCache, false);
                return;
        }
    }
}
