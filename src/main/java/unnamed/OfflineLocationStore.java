/*
 * One class serves several unrelated roles, chosen by the constructor and recorded in kind. The
 * untyped fields store, version and params mean something different in each role. As a singleton,
 * it is a SQLite-backed cache of location rows in table LCL: store is the database helper, params
 * a read-write lock and version a count of table-creation retries. It also holds a packed long[]
 * tree of coordinate records (store is the records, params a same-sized work stack, version the
 * used length), helps an ImageView with its tint (store is the view, params the tint), and holds a
 * request parameter set (store is an AndroidVersion, version a response type, params a HashMap).
 * Every method casts the fields to its own role's types, so it cannot work on an instance built
 * for another role.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.jvm.functions.Function4;

public final class OfflineLocationStore {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile OfflineLocationStore instance;

    /**
     * This order fixes the cursor indexes that queryLocations reads: 0 is id through 7 is
     * timestamp. frequency, at index 8, is fetched but not read.
     */
    public static final String[] COLUMNS = {"id", "main", "lat", "lng", "acc", "conf", "nb", "timestamp", "frequency"};

    /**
     * Role selector: 1, 2 and 4 are set by the fixed constructors, and getInstance passes 0. Only
     * kind 4 changes toString.
     */
    public final int kind;

    public Object store;

    public int version;

    public Object params;

    /**
     * Kind-1 role. It assigns all fields first, then rejects an empty change list through Errors.
     */
    public OfflineLocationStore(
        ArrayList changes,
        int deletes,
        MotionEvent view
    ) {
        kind = 1;
        store = changes;
        version = deletes;
        params = view;
        if (changes.isEmpty()) {
            Errors.throwIllegalArgumentMessage("changes cannot be empty");
            throw null;
        }
    }

    /**
     * Double-checked lazy singleton. The instance opens "lowLocation.db" through SensorCache,
     * attaches a FrequencyConfig to it and creates the lock. It is assigned to instance only after
     * all of this, so no thread sees a half-built store. Its version stays 0, which lets
     * upgradeSchema retry creating the table three times.
     */
    public static OfflineLocationStore getInstance() {
        if (instance == null) {
            synchronized (OfflineLocationStore.class) {
                if (instance == null) {
                    OfflineLocationStore enriched = new OfflineLocationStore(0);
                    AppComponents.STORAGE.getClass();
                    LocationDbHelper2 db = SensorCache.getOrCreate(2, "lowLocation.db");
                    enriched.store = db;
                    db.open(new FrequencyConfig(enriched, 16));
                    enriched.params = new ReentrantReadWriteLock();
                    instance = enriched;
                }
            }
        }

        return instance;
    }

    /**
     * Refills a reused RecordValues with one LocationEntry as an LCL row, storing main as 1 or 0.
     * frequency is not set, so a fresh insert gets the column default of 0.
     */
    public static void putValues(RecordValues enriched, LocationEntry entry) {
        enriched.clear();
        enriched.putLong(entry.id, "id");
        enriched.putInt(entry.main ? 1 : 0, "main");
        enriched.putInt(entry.lat, "lat");
        enriched.putInt(entry.lng, "lng");
        enriched.putInt(entry.acc, "acc");
        enriched.putInt(entry.conf, "conf");
        String nb = entry.nb;
        enriched.contentValues.put("nb", nb);
        enriched.putLong(entry.timestamp, "timestamp");
    }

    /**
     * When bit 0x20 of mask is set, nb becomes -1: the record gets parent field 0x1ffffff and no
     * parent search runs. For example, mask 0x20 with nb 7 inserts as nb -1. context is always -1,
     * so any search starts at the previous record.
     */
    public static void insertLocationDefaults(
        OfflineLocationStore target,
        int x,
        int y,
        int z,
        int dist,
        int time,
        int nb,
        boolean main,
        boolean verified,
        boolean nbNew,
        int mask
    ) {
        target.insertLocation(x, y, z, dist, time, (mask & 0x20) != 0 ? -1 : nb, main, verified, nbNew, -1);
    }

    /**
     * Kind-4 lookup. It returns null for an absent key.
     */
    public String getParam(String key) {
        return (String) ((HashMap) this.params).get(key);
    }

    /**
     * idSet is a comma-separated id list placed verbatim into the IN clause. Matching rows are
     * read in one transaction and filtered by confidence. Afterwards, every id in idSet gets its
     * frequency incremented and its timestamp set to the current time in seconds, even if the
     * query failed.
     */
    public ArrayList queryLocations(String idSet, ArrayList neightbors, int nbconf) {
        ArrayList result = new ArrayList<>();
        CursorProxy cursor = null;
        try {
            ((LocationDbHelper2) this.store).beginTransaction();
            cursor = ((LocationDbHelper2) this.store).query("LCL", COLUMNS, "id IN (" + idSet + ")", null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long id = cursor.getLong(0);
                    boolean main = cursor.getInt(1) == 1;
                    int lat = cursor.getInt(2);
                    int lng = cursor.getInt(3);
                    int acc = cursor.getInt(4);
                    // Main rows count as full confidence without reading the conf column.
                    int conf = main ? 100 : cursor.getInt(5);
                    String nb = cursor.getString(6);
                    long timestamp = cursor.getLong(7);
                    // A known neighbor id inside the stored neighbor list raises the confidence to 100.
                    if (conf < 100 && neightbors.size() > 0 && !StringUtils.isEmpty(nb)) {
                        Iterator iterator = neightbors.iterator();
                        while (iterator.hasNext()) {
                            // The test is a plain substring search of the neighbor id in the
                            // stored nb text. For example, a row with conf 30, nb "123,456" and
                            // neighbors [456] reaches conf 100.
                            if (nb.contains(String.valueOf((Long) iterator.next()))) {
                                conf = 100;
                                break;
                            }
                        }
                    }

                    // The threshold is inclusive: with nbconf 50, a row at conf 50 is kept.
                    if (conf >= nbconf) {
                        result.add(new LocationEntry(main, true, id, lat, lng, acc, conf, nb, timestamp));
                    }

                    cursor.moveToNext();
                }
            }

            ((LocationDbHelper2) this.store).setTransactionSuccessful();
        } catch (DatabaseException e) {
            // A database error triggers a table-creation retry. Rows collected before the failure
            // are still returned.
            this.upgradeSchema();
        } catch (Throwable e) {
            Logger2.logError("MiniOfflineDatabase", Logger2.stackTraceOf(e));
        } finally {
            // Close and end errors are swallowed, so cleanup never hides the result.
            try {
                if (cursor != null) {
                    cursor.close();
                }
                ((LocationDbHelper2) this.store).endTransaction();
            } catch (Throwable ignored) {
            }
        }

        // An empty id list would make the IN clause empty, so the bump is skipped.
        if (!StringUtils.isEmpty(idSet)) {
            ((ReentrantReadWriteLock) this.params).readLock().lock();

            try {
                LocationDbHelper2 db = (LocationDbHelper2) this.store;
                AppComponents.CLOCK.getClass();
                db.execSqlSafe("update LCL set frequency = frequency + 1 , timestamp = "
                        + System.currentTimeMillis() / 1000L
                        + " where id in ("
                        + idSet
                        + ")");
            } catch (Throwable e) {
                Logger2.logError("MiniOfflineDatabase", Logger2.stackTraceOf(e));
            } finally {
                ((ReentrantReadWriteLock) this.params).readLock().unlock();
            }
        }

        return result;
    }

    /**
     * Kind-4 setter. store takes the value even when it is null. "ver" is kept in the map only for
     * versions above V30, and is removed otherwise so no stale value stays behind.
     */
    public void setSystemVersion(AndroidVersion value) {
        HashMap map = (HashMap) this.params;
        this.store = value;
        if (value != null && value.level > AndroidVersion.V30.level) {
            map.put("ver", value.versionString);
        } else {
            map.remove("ver");
        }
    }

    /**
     * Flags each entry in enriched, keyed by boxed row id, whose id is already in LCL. Entries not
     * found keep their current flag. updateLocations relies on these flags to choose between
     * update and insert, so this call must come first.
     */
    public void markExisting(String idSet, HashMap enriched) {
        LocationDbHelper2 db = (LocationDbHelper2) this.store;
        CursorProxy cursor = null;
        try {
            db.beginTransaction();
            cursor = ((LocationDbHelper2) this.store).query("LCL", COLUMNS, "id IN (" + idSet + ")", null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    LocationEntry entry = (LocationEntry) enriched.get(cursor.getLong(0));
                    if (entry != null) {
                        entry.existing = true;
                    }

                    cursor.moveToNext();
                }
            }

            db.setTransactionSuccessful();
        } catch (DatabaseException e) {
            this.upgradeSchema();
        } catch (Throwable e) {
            Logger2.logError("MiniOfflineDatabase", Logger2.stackTraceOf(e));
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
                db.endTransaction();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Writes all entries in one transaction under the lock. An existing row is updated only when
     * its stored conf is no higher than the new one. For example, stored 80 against new 60 leaves
     * the row, its frequency included, untouched. Null entries are skipped.
     */
    public void updateLocations(HashMap locations) {
        AppComponents.CLOCK.getClass();
        SystemClock.elapsedRealtime();
        Iterator iterator = locations.entrySet().iterator();
        RecordValues values = new RecordValues();
        ((ReentrantReadWriteLock) this.params).readLock().lock();

        try {
            ((LocationDbHelper2) this.store).beginTransaction();

            while (iterator.hasNext()) {
                LocationEntry entry = (LocationEntry) ((Map.Entry) iterator.next()).getValue();
                if (entry == null) {
                    continue;
                }

                if (entry.existing) {
                    ((LocationDbHelper2) this.store).execSqlSafe("update LCL set main =  " + (entry.main ? 1 : 0) + " , lat =  " + entry.lat + " , lng =  " + entry.lng + " , acc =  " + entry.acc + " , conf =  " + entry.conf + " , timestamp =  " + entry.timestamp + " , frequency = frequency +1 where id = " + entry.id + " and conf <= " + entry.conf);
                } else {
                    putValues(values, entry);
                    LocationDbHelper2 db = (LocationDbHelper2) this.store;

                    try {
                        // A failed insert triggers a table-creation retry, and the loop goes on
                        // with the next entry.
                        db.insertWithOnConflict("LCL", values, 4);
                    } catch (DatabaseException e) {
                        this.upgradeSchema();
                    }
                }
            }

            ((LocationDbHelper2) this.store).setTransactionSuccessful();
        } catch (Throwable e) {
            Logger2.logError("MiniOfflineDatabase", Logger2.stackTraceOf(e));
        } finally {
            try {
                ((LocationDbHelper2) this.store).endTransaction();
            } catch (Throwable ignored) {
            }

            ((ReentrantReadWriteLock) this.params).readLock().unlock();
        }
    }

    /**
     * Deletes every row beyond the kept set one id at a time, inside one transaction, while the
     * cursor is still open. Errors at the end are logged rather than thrown.
     */
    public void trimOldest() {
        LocationDbHelper2 db = (LocationDbHelper2) this.store;
        CursorProxy cursor = null;

        try {
            db.beginTransaction();
            // Rows past the 100000 most recent and frequent ones are deleted.
            cursor = ((LocationDbHelper2) this.store).query("LCL", new String[]{"id"}, null, null, "timestamp DESC,frequency DESC LIMIT 100000, -1", null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    db.delete("LCL", "id=?", new String[]{String.valueOf(cursor.getLong(0))});
                    cursor.moveToNext();
                }
            }

            db.setTransactionSuccessful();
        } catch (DatabaseException e) {
            this.upgradeSchema();
        } catch (Throwable e) {
            Logger2.logError("MiniOfflineDatabase", Logger2.stackTraceOf(e));
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }

                db.endTransaction();
            } catch (Throwable e) {
                Logger2.logError("MiniOfflineDatabase", Logger2.stackTraceOf(e));
            }
        }
    }

    /**
     * Does nothing while no helper is set. New rows get frequency 0 from the column default, and
     * failures are only logged.
     */
    public void createTable() {
        try {
            LocationDbHelper2 db = (LocationDbHelper2) this.store;
            if (db != null) {
                db.execSql("CREATE TABLE IF NOT EXISTS LCL ( id LONG PRIMARY KEY, main INTEGER, lat INTEGER, lng INTEGER, acc INTEGER, conf INTEGER, nb VARCHAR, timestamp LONG, frequency INTEGER DEFAULT 0);");
            }
        } catch (Exception e) {
            Logger2.logError("MiniOfflineDatabase", Logger2.stackTraceOf(e));
        }
    }

    /**
     * Bounds retries per instance. Starting from version 0, the first three calls each recreate
     * the table and every later call does nothing.
     */
    public void upgradeSchema() {
        if (this.version < 3) {
            ++this.version;
            this.createTable();
        }
    }

    /**
     * Leaves store, version and params unset. The caller must fill them for the role it needs, as
     * getInstance does.
     */
    public OfflineLocationStore(int kind) {
        this.kind = kind;
    }

    /**
     * Kind-4 defaults: the version is unknown, the response type is 3 (shown as XML by toString)
     * and the map starts empty.
     */
    public OfflineLocationStore() {
        this.kind = 4;
        this.store = AndroidVersion.UNKNOWN;
        this.version = 3;
        this.params = new HashMap<>();
    }

    /**
     * Kind-2 role wrapping an ImageView. params (the tint) starts null, so applyImageTint only
     * mutates the drawable until a tint is set.
     */
    public OfflineLocationStore(ImageView view) {
        this.kind = 2;
        this.version = 0;
        this.store = view;
    }

    /**
     * Appends a three-long record at offset version. Word 0 holds y high and z low, word 1 holds
     * dist high and time low, and word 2 is the meta word. Both arrays grow together to max(2 *
     * length, end) once end reaches the length: for example, length 6 and version 3 give end 6,
     * and both grow to 12.
     */
    public void insertLocation(
        int x,
        int y,
        int z,
        int dist,
        int time,
        int nb,
        boolean main,
        boolean verified,
        boolean nbNew,
        int context
    ) {
        long[] entries = (long[]) this.store;
        int start = this.version;
        int end = start + 3;
        this.version = end;
        int length = entries.length;
        if (length <= end) {
            int capacity = Math.max(length * 2, end);
            this.store = Arrays.copyOf(entries, capacity);
            this.params = Arrays.copyOf((long[]) this.params, capacity);
        }

        long[] buffer = (long[]) this.store;
        buffer[start] = (long) y << 32 | z & 0xffffffffL;
        buffer[start + 1] = (long) dist << 32 | time & 0xffffffffL;
        // Meta word: three flag bits, a fixed bit 60, a 10-bit child count, a 25-bit parent id and a 25-bit id.
        long flags = (long) (nbNew ? 1 : 0) << 63 | (long) (verified ? 1 : 0) << 62 | (long) (main ? 1 : 0) << 61 | 0x1000000000000000L
                | (long) Math.min(0, 1023) << 50;
        // A negative nb masks to its low 25 bits, so -1 becomes 0x1ffffff.
        int parent = nb & 0x1ffffff;
        buffer[start + 2] = flags | (long) parent << 25 | x & 0x1ffffff;
        // Walks back in steps of 3 from context to the nearest earlier record whose id equals
        // parent, then overwrites that record's count. For example, with the new record at 9 and
        // the parent at 3, the count becomes (9 - 3) / 3 = 2, capped at 1023. If no record
        // matches, nothing changes.
        if (nb >= 0) {
            if (context == -1) {
                context = start - 3;
            }

            for (; context >= 0; context -= 3) {
                int metaIndex = context + 2;
                long meta = buffer[metaIndex];
                if (((int) meta & 0x1ffffff) == parent) {
                    // The parent records how many entries lie between it and its newest child.
                    int distance = (start - context) / 3;
                    long cleared = meta & BitMasks.COUNT_CLEAR_MASK;
                    buffer[metaIndex] = (long) Math.min(distance, 1023) << 50 | cleared;
                    return;
                }
            }
        }
    }

    /**
     * Kind-2 role. It applies the AppCompatImageView attributes to the view. srcCompat is used
     * only when the view has no drawable, and tint and tint mode are set only when present.
     * recycle in finally releases the attributes even on failure.
     */
    public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        ImageView view = (ImageView) this.store;
        LocationJumpFilter wrappedAttributes = LocationJumpFilter.obtain(defStyleAttr, 0, view.getContext(), attrs, ThemeAttrs.AppCompatImageView);
        TypedArray a = (TypedArray) wrappedAttributes.typedArray;
        ViewAttributeStore.saveAttributeDataForStyleable(view, view.getContext(), ThemeAttrs.AppCompatImageView, attrs, (TypedArray) wrappedAttributes.typedArray, defStyleAttr);
        try {
            Drawable drawable = view.getDrawable();
            if (drawable == null) {
                int imageSourceId = a.getResourceId(ThemeAttrs.AppCompatImageView_srcCompat, -1);
                if (imageSourceId != -1) {
                    drawable = Logger2.loadDrawable(view.getContext(), imageSourceId);
                    if (drawable != null) {
                        view.setImageDrawable(drawable);
                    }
                }
            }

            if (drawable != null) {
                TintHelper.mutate(drawable);
            }

            if (a.hasValue(ThemeAttrs.AppCompatImageView_tint)) {
                view.setImageTintList(wrappedAttributes.getTintList(ThemeAttrs.AppCompatImageView_tint));
            }

            if (a.hasValue(ThemeAttrs.AppCompatImageView_tintMode)) {
                view.setImageTintMode(TintHelper.parseTintMode(a.getInt(ThemeAttrs.AppCompatImageView_tintMode, -1), null));
            }
        } finally {
            wrappedAttributes.recycle();
        }
    }

    /**
     * Re-tints the drawable against the view's current drawable state. Nothing happens without
     * both a drawable and a TintSpec in params.
     */
    public void applyImageTint() {
        ImageView view = (ImageView) this.store;
        Drawable drawable = view.getDrawable();
        if (drawable != null) {
            TintHelper.mutate(drawable);
        }

        if (drawable != null) {
            TintSpec imageTint = (TintSpec) this.params;
            if (imageTint != null) {
                int[] drawableState = view.getDrawableState();
                PorterDuff.Mode defaultMode = DrawableTintDefaults.DEFAULT_MODE;
                DrawableTinter.tint(drawable, imageTint, drawableState);
            }
        }
    }

    /**
     * Moves a subtree of records with an explicit stack held in params, which insertLocation keeps
     * the same size as store. A handle packs a parent id in bits 0-24, a start index in bits 25-49
     * and a count in bits 50-59. The scan ends at index + 3 * count, or at the used length when
     * the count is capped at 1023. For example, parent 5, index 0 and count 2 scan the records at
     * 0 and 3.
     */
    public void shiftOffsets(
        long handle,
        int pathJ,
        int heightDelta
    ) {
        long[] entries = (long[]) this.store;
        long[] stack = (long[]) this.params;
        stack[0] = handle;
        int stackSize = 1;
        while (stackSize > 0) {
            stackSize--;
            long item = stack[stackSize];
            int parent = (int) item & 0x1ffffff;
            int index = (int) (item >> 25) & 0x1ffffff;
            int count = (int) (item >> 50) & 0x3ff;
            int end = count == 1023 ? this.version : count * 3 + index;
            if (index < 0) {
                break;
            }

            for (; index < entries.length - 2 && index < end; index += 3) {
                int metaIndex = index + 2;
                long meta = entries[metaIndex];
                if (((int) (meta >> 25) & 0x1ffffff) == parent) {
                    long first = entries[index];
                    int secondIndex = index + 1;
                    long second = entries[secondIndex];
                    // pathJ is added to the high halves (y, dist) and heightDelta to the low
                    // halves (z, time), each wrapping as a 32-bit int.
                    entries[index] = ((int) first + heightDelta) & 0xffffffffL | (long) ((int) (first >> 32) + pathJ) << 32;
                    entries[secondIndex] = ((int) second + heightDelta) & 0xffffffffL | (long) ((int) (second >> 32) + pathJ) << 32;
                    // Copies bit 63 into bit 60 and leaves every other bit unchanged.
                    entries[metaIndex] = (meta >> 63 & 1L) << 60 | meta;
                    // Entries with children are pushed so that their children move as well.
                    if (((int) (meta >> 50) & 0x3ff) > 0) {
                        // The pushed word comes from this meta word with the next record's index
                        // in bits 25-49. When popped, its low bits give the parent to match and
                        // bits 50-59 give the child count.
                        stack[stackSize] = BitMasks.OFFSET_CLEAR_MASK & meta | (long) (index + 3 & 0x1ffffff) << 25;
                        stackSize++;
                    }
                }
            }
        }
    }

    /**
     * Linear scan of the used records for the first whose low 25 meta bits equal the id. The
     * callback receives (y, z, dist, time), and it is not called when no record matches.
     */
    public void findEntry(
        int queryEight, Function4 callback
    ) {
        int id = queryEight & 0x1ffffff;
        long[] entries = (long[]) this.store;
        int count = this.version;
        for (int index = 0; index < entries.length - 2 && index < count; index += 3) {
            if (((int) entries[index + 2] & 0x1ffffff) == id) {
                long first = entries[index];
                index++;
                long second = entries[index];
                callback.invoke((int) (first >> 32), (int) first, (int) (second >> 32), (int) second);
                return;
            }
        }
    }

    /**
     * Only kind 4 is formatted. responseType 1, 2, 3 and 4 print as BIN, JSON, XML and PB, and any
     * other value prints "null".
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 4: {
                StringBuilder builder = new StringBuilder("Params{version=").append((AndroidVersion) this.store)
                        .append(", responseType=");
                int responseType = this.version;
                return builder.append(responseType != 1 ? responseType != 2 ? responseType != 3 ? responseType != 4 ? "null" : "PB" : "XML" : "JSON" : "BIN")
                        .append(", rgeoLanguage=").append("CHINESE").append(", samsungSkyhookQ=false, paramsMap=")
                        .append((HashMap) this.params).append('}').toString();
            }
            default:
                return super.toString();
        }
    }
}
