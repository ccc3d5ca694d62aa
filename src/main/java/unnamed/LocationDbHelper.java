/*
 * Routes SQLiteOpenHelper lifecycle callbacks to a schema manager after handing the open database
 * to a DAO. schemaManager and dao must both be set before the database is first opened. Each
 * callback catches and logs any exception, so the helper treats the callback as having succeeded.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class LocationDbHelper extends SQLiteOpenHelper {
    public OpenCallback schemaManager;
    public LocationDbHelper2 dao;

    public LocationDbHelper(final Context context,
                            final String name,
                            final SQLiteDatabase.CursorFactory factory,
                            final int version) {
        super(context, name, factory, version);
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        try {
            // The database is set on the DAO before the schema manager runs, so create can use it.
            // If either field is null, the resulting NullPointerException is caught and only
            // logged.
            this.dao.db = db;
            this.schemaManager.create();
        } catch (Exception e) {
            Logger2.error("LocationDbHelper", Logger2.stackTrace(e));
        }
    }

    @Override
    public final void onDowngrade(final SQLiteDatabase db,
                                  final int oldVersion,
                                  final int newVersion) {
        try {
            this.dao.db = db;
            // oldVersion and newVersion are not passed on, so downgrade must work without them.
            this.schemaManager.downgrade();
        } catch (Exception e) {
            Logger2.error("LocationDbHelper", Logger2.stackTrace(e));
        }
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db,
                                final int oldVersion,
                                final int newVersion) {
        try {
            this.dao.db = db;
            // As with downgrade, the version numbers are not forwarded to the schema manager.
            this.schemaManager.upgrade();
        } catch (Exception e) {
            Logger2.error("LocationDbHelper", Logger2.stackTrace(e));
        }
    }
}
