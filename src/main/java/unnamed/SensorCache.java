/*
 * Keeps one database helper per name, creating and cross-linking a LocationDbHelper2 and its
 * LocationDbHelper on the first request.
 */
package unnamed;

import java.util.HashMap;

public final class SensorCache {

    public static LocationDbHelper2 getOrCreate(int version, String name) {
        // The version is used only on first creation, so later calls with the same name return the
        // cached helper whatever version they pass; the plain HashMap has no locking.
        if (!cache.containsKey(name)) {
            LocationDbHelper2 helper = new LocationDbHelper2();
            helper.dbErrorReported = false;
            LocationDbHelper dbHelper = new LocationDbHelper(LocationSource.appContext, name, null, version);
            dbHelper.dao = helper;
            helper.openHelper = dbHelper;
            cache.put(name, helper);
            return helper;
        }
        return (LocationDbHelper2) cache.get(name);
    }

    public static final HashMap<String, LocationDbHelper2> cache = new HashMap();
}
