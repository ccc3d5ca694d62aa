/*
 * Tracks whether a permission-manager content provider marks this app's package as using fuzzy
 * location, caching the answer in fuzzyLocationEnabled. refreshFuzzyState queries only when
 * isDimSupported is true: API level 30 or above, with bit value 2 set in the config value read
 * once at class load. The ContentResolver is fetched from AppComponents.appContext on first use
 * and cached in a static field.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

public abstract class VivoFuzzyLocationHelper {
    public static ContentResolver resolver = null;
    public static final Uri fuzzyLocationUri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/fuzzy_location_apps");
    public static boolean fuzzyLocationEnabled = false;
    /**
     * Starts true, so it stays true when the config read throws.
     */
    public static boolean dimFlagEnabled = true;

    static {
        try {
            // Only bit value 2 of the integer is tested; all other bits are ignored.
            dimFlagEnabled = (CloudConfigStore.instance.getInt(15, "dim") & 2) == 2;
        } catch (Exception e) {
            Logger2.logThrowable("VivoDimLocator", e);
        }
    }

    public static boolean isDimSupported() {
        try {
            return Build.VERSION.SDK_INT >= 30 && dimFlagEnabled;
        } catch (Exception e) {
            Logger2.logThrowable("VivoDimLocator", e);
            return false;
        }
    }

    public static void refreshFuzzyState() {
        // When unsupported, nothing runs and fuzzyLocationEnabled keeps its previous value.
        if (isDimSupported()) {
            Cursor fuzzyCursor = null;
            boolean fuzzyEnabled = false;
            try {
                try {
                    ContentResolver resolverInstance = resolver;
                    if (resolverInstance == null) {
                        ContentResolver contentResolver = AppComponents.appContext.getContentResolver();
                        resolver = contentResolver;
                        resolverInstance = contentResolver;
                    }
                    // Selects rows whose package_name equals this app's package. A null cursor or
                    // no rows leaves the result false.
                    fuzzyCursor = resolverInstance.query(fuzzyLocationUri, new String[]{"package_name", "selected_fuzzy"}, "package_name=?", new String[]{Logger2.getPackageName2()}, null);
                    while (fuzzyCursor != null && fuzzyCursor.moveToNext()) {
                        // The first row with a non-null package name and selected_fuzzy equal to 1
                        // decides true.
                        if (fuzzyCursor.getString(0) != null && fuzzyCursor.getInt(1) == 1) {
                            fuzzyEnabled = true;
                            break;
                        }
                    }
                    fuzzyLocationEnabled = fuzzyEnabled;
                } catch (IllegalArgumentException iae) {
                    // ContentResolver.query throws IllegalArgumentException for an unknown URI, so
                    // a device without this provider reads as false without logging.
                    fuzzyLocationEnabled = false;
                } catch (Exception e) {
                    Logger2.logThrowable("VivoDimLocator", e);
                    fuzzyLocationEnabled = false;
                }
            } catch (Throwable t) {
                // Throwables that are not Exceptions also reset the flag before propagating. The
                // finally block closes the cursor on every path.
                fuzzyLocationEnabled = false;
                throw t;
            } finally {
                if (fuzzyCursor != null) {
                    fuzzyCursor.close();
                }
            }
        }
    }
}
