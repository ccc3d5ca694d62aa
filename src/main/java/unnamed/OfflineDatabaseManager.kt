/*
 * Manages two on-device databases. The location store holds AP and CL rows with coordinates,
 * accuracy, confidence and a timestamp. The statistics store holds a frequency and a last-use time
 * per id. The constructor opens both and creates their tables in open callbacks; later calls bump
 * frequencies, reset confidence, insert rows, decay counts and prune old or rarely used rows. A
 * DbException triggers table re-creation, capped at three tries per store by the retry counters,
 * while other errors are mostly logged. The same fields can instead serve an indexed min-heap
 * through push and swap, and each path casts them to the types its own mode assumes.
 */
package unnamed

import java.io.Serializable
import java.util.concurrent.locks.ReentrantReadWriteLock

class OfflineDatabaseManager {
    // The same fields also back an indexed min-heap (see push/swap): locationDb then holds the
    // heap values, statsDb the handle stored at each heap position and lock the position of each
    // handle, with free handles chained through it; the two counters become the heap size and
    // the next free handle.
    @JvmField
    var locationDb: Any? = null
    @JvmField
    var statsDb: Any? = null
    @JvmField
    var lock: Serializable? = null
    @JvmField
    var locationRetries = 0
    @JvmField
    var statsRetries = 0

    companion object {
        @JvmField
        @Volatile
        var instance: OfflineDatabaseManager? = null
        @JvmField
        val apColumns = arrayOf("id", "lat", "lng", "acc", "conf", "timestamp")
        @JvmField
        val clColumns = arrayOf("id", "originid", "frequency")

        @JvmStatic
        fun getInstance(): OfflineDatabaseManager? {
            // Double-checked locking: the outer check skips the lock once an instance exists, and
            // the inner check stops two threads that both saw null from each constructing one.
            if (instance == null) {
                synchronized(OfflineDatabaseManager::class.java) {
                    if (instance == null) {
                        instance = OfflineDatabaseManager()
                    }
                }
            }
            return instance
        }

        @JvmStatic
        fun parseIdSet(list: List<Long?>?) =
            hashSetOf<Long?>().apply {
                if (list != null) {
                    for (rowId in list) {
                        val text = IdFormat.toText(rowId)
                        val fallback: Long = -1
                        val parsedId = try { CellIdCodec.decode(text) } catch (_: Throwable) { fallback }
                        add(parsedId)
                    }
                }
            }

        @JvmStatic
        fun fillClValues(values: RecordValues, id: Long, originId: String?, fallbackOriginId: Long) {
            values.clear()
            values.putLong(id, "id")
            if (!StringChecks.isEmpty(originId)) {
                values.content.put("originid", originId)
            } else {
                values.putLong(fallbackOriginId, "originid")
            }
            values.putInt(0, "frequency")
        }

        @JvmStatic
        fun fillApValues(values: RecordValues, record: BufferTable) {
            values.clear()
            values.putLong(record.id(), "id")
            values.putInt(record.lat(), "lat")
            values.putInt(record.lng(), "lng")
            val accuracy: Short? = record.accuracy()
            values.content.put("acc", accuracy)
            val confidence: Byte? = record.confidence()
            values.content.put("conf", confidence)
            // The timestamp is in seconds, the same unit pruneOldRows uses for its age cutoff and
            // scaleFrequencies reports.
            values.putLong(System.currentTimeMillis() / 1000L, "timestamp")
        }

        @JvmStatic
        fun parseIdStrings(list: ArrayList<String?>?) =
            hashSetOf<Long?>().apply {
                if (list != null) {
                    for (text in list) {
                        val parsedId = if (!StringChecks.isEmpty(text)) try { CellIdCodec.decode(text) } catch (_: Throwable) { -1L } else -1L
                        if (parsedId != -1L) {
                            add(parsedId)
                        }
                    }
                }
            }
    }

    constructor() {
        // The field is assigned before open because the open callback's createLocationTables reads
        // locationDb and does nothing while it is null.
        val locationDatabase = DatabaseFactory.getOrCreate(2, "OffLocation.db")
        locationDb = locationDatabase
        locationDatabase.open(OpenCallback { db ->
            createLocationTables()
        })
        val statsDatabase = DatabaseFactory.getOrCreate(2, "OffStatistics.db")
        statsDb = statsDatabase
        statsDatabase.open(OpenCallback { db ->
            createStatsTables()
        })
        // In database mode lock holds a ReentrantReadWriteLock; in heap mode push and swap cast it
        // to an IntArray.
        lock = ReentrantReadWriteLock()
    }

    /**
     * Leaves the fields null and both counters zero. push and swap need locationDb, statsDb and
     * lock set to non-empty arrays first, because growth only doubles an existing size.
     */
    constructor(unused: Int)

    /**
     * Stamps the row's time column with the current time in seconds. The passed values object is
     * reused as scratch and is cleared first.
     */
    fun updateTime(table: String?, id: Long, values: RecordValues) {
        try {
            values.clear()
            values.putLong(System.currentTimeMillis() / 1000, "time")
            (statsDb as SqlDatabase).update(table, values, "id=?", arrayOf(id.toString()))
        } catch (e: DbException) {
            recreateStatsTables()
        } catch (e: Throwable) {
            Log2.error("OfflineDatabase", Log2.stackTraceString(e))
        }
    }

    /**
     * Keeps the 10000 most frequent rows of each stats table. "LIMIT 10000, -1" skips the first
     * 10000 rows by descending frequency and returns the rest, since -1 means no limit in SQLite.
     * For example, 10250 AP rows lose their 250 least frequent ones, deleted one by one inside a
     * single transaction.
     */
    fun pruneLeastUsed() {
        val db = statsDb as SqlDatabase
        var apCursor: DbCursor? = null
        var clCursor: DbCursor? = null
        try {
            try {
                db.beginTransaction()
                apCursor = db.query(
                    "AP", arrayOf("id"), null, null, "frequency DESC LIMIT 10000, -1",
                    null
                )
                if (apCursor != null && apCursor.moveToFirst()) {
                    while (!apCursor.isAfterLast()) {
                        val sb = StringBuilder()
                        sb.append(apCursor.getLong(0))
                        // Appending "" after the long only yields its decimal string for the id=?
                        // argument.
                        sb.append("")
                        db.delete("AP", "id=?", arrayOf(sb.toString()))
                        apCursor.moveToNext()
                    }
                }
                clCursor = db.query(
                    "CL", arrayOf("id"), null, null, "frequency DESC LIMIT 10000, -1",
                    null
                )
                if (clCursor != null && clCursor.moveToFirst()) {
                    while (!clCursor.isAfterLast()) {
                        val sb = StringBuilder()
                        sb.append(clCursor.getLong(0))
                        sb.append("")
                        db.delete("CL", "id=?", arrayOf(sb.toString()))
                        clCursor.moveToNext()
                    }
                }
                // The transaction is marked successful only after every delete in both tables went
                // through; otherwise endTransaction in finally rolls all of them back.
                db.setTransactionSuccessful()
            } catch (e: DbException) {
                recreateStatsTables()
            } catch (e: Throwable) {
                Log2.error("OfflineDatabase", Log2.stackTraceString(e))
            }
        } finally {
            // Cursors are closed and the transaction ended even after a caught error; failures
            // here are logged.
            try {
                apCursor?.close()
                clCursor?.close()
                db.endTransaction()
            } catch (e: Throwable) {
                Log2.error("OfflineDatabase", Log2.stackTraceString(e))
            }
        }
    }

    /**
     * First multiplies every positive frequency in both stats tables by the configured decay and
     * truncates with CAST. For example, frequency 7 with decay 0.5 becomes 3. A failure here is
     * only warned, and the method still reads the earliest and latest timestamps and row count
     * from each location table, then reports them.
     */
    fun scaleFrequencies() {
        val statsDatabase = statsDb as SqlDatabase
        try {
            // The decay factor is concatenated straight into the SQL text, so its string form must
            // be a valid SQL number.
            statsDatabase.execSql("update AP set frequency = Cast((frequency * " + (ConfigProvider.getInstance().config as OfflineConfig).frequencyDecay() + ") as int) where frequency > 0")
            statsDatabase.execSql("update CL set frequency = Cast((frequency * " + (ConfigProvider.getInstance().config as OfflineConfig).frequencyDecay() + ") as int) where frequency > 0")
        } catch (e: Throwable) {
            Log2.warn("OfflineDatabase", e.toString())
        }
        val db = locationDb as SqlDatabase
        var apCursor: DbCursor? = null
        var clCursor: DbCursor? = null
        try {
            try {
                db.beginTransaction()
                val sb = StringBuilder()
                val apQuery =
                    "select min(timestamp) as early_time, max(timestamp) as last_time, count(timestamp) cnt from AP "
                apCursor = db.rawQuery("AP", apQuery)
                if (apCursor != null && apCursor.moveToFirst()) {
                    val earliest = apCursor.getLong(0)
                    val latest = apCursor.getLong(1)
                    val count = apCursor.getInt(2)
                    // The AP part reads "count,earliest,latest". If CL also yields a row,
                    // "*count,earliest,latest" is appended, giving for example
                    // "3,100,250*2,90,240".
                    sb.append(count)
                    sb.append(",")
                    sb.append(earliest)
                    sb.append(",")
                    sb.append(latest)
                }
                clCursor = db.rawQuery(
                    "CL",
                    "select min(timestamp) as early_time, max(timestamp) as last_time, count(timestamp) cnt from CL "
                )
                if (clCursor != null && clCursor.moveToFirst()) {
                    val earliest = clCursor.getLong(0)
                    val latest = clCursor.getLong(1)
                    val count = clCursor.getInt(2)
                    sb.append("*")
                    sb.append(count)
                    sb.append(",")
                    sb.append(earliest)
                    sb.append(",")
                    sb.append(latest)
                }
                val summary = sb.toString()
                // The summary is empty only when neither query returned a row, and then nothing is
                // reported.
                if (!StringChecks.isEmpty(summary)) {
                    val summaryBytes = summary.toByteArray()
                    StatsReporter.report(summaryBytes, 100508)
                }
                // Here the transaction wraps only reads, so committing it changes no data.
                db.setTransactionSuccessful()
            } catch (e: DbException) {
                recreateLocationTables()
            } catch (e: Throwable) {
                Log2.error("OfflineDatabase", Log2.stackTraceString(e))
            }
        } finally {
            try {
                apCursor?.close()
                clCursor?.close()
                db.endTransaction()
            } catch (_: Throwable) {
                // cleanup failures are ignored
            }
        }
    }

    /**
     * Within one location transaction, this first deletes rows with timestamps older than 7776000
     * seconds. It then keeps only the 200000 newest rows per table, breaking timestamp ties by
     * higher frequency, and deletes the rest one by one.
     */
    fun pruneOldRows() {
        var apCursor: DbCursor? = null
        var clCursor: DbCursor? = null
        try {
            try {
                (locationDb as SqlDatabase).beginTransaction()
                // rows older than 90 days are dropped
                val apCutoff = System.currentTimeMillis() / 1000 - 7776000
                (locationDb as SqlDatabase).delete("AP", "timestamp<?", arrayOf(apCutoff.toString()))
                // The cutoff is recomputed, so it can be a second later than the AP cutoff.
                val clCutoff = System.currentTimeMillis() / 1000 - 7776000
                (locationDb as SqlDatabase).delete("CL", "timestamp<?", arrayOf(clCutoff.toString()))
                // "LIMIT 200000, -1" returns every row after the first 200000 in that order, and
                // those are the rows deleted below.
                apCursor = (locationDb as SqlDatabase).query(
                    "AP", arrayOf("id"), null, null,
                    "timestamp DESC,frequency DESC LIMIT 200000, -1", null
                )
                if (apCursor != null && apCursor.moveToFirst()) {
                    while (!apCursor.isAfterLast()) {
                        val sb = StringBuilder()
                        sb.append(apCursor.getLong(0))
                        sb.append("")
                        (locationDb as SqlDatabase).delete("AP", "id=?", arrayOf(sb.toString()))
                        apCursor.moveToNext()
                    }
                }
                clCursor = (locationDb as SqlDatabase).query(
                    "CL", arrayOf("id"), null, null,
                    "timestamp DESC,frequency DESC LIMIT 200000, -1", null
                )
                if (clCursor != null && clCursor.moveToFirst()) {
                    while (!clCursor.isAfterLast()) {
                        val sb = StringBuilder()
                        sb.append(clCursor.getLong(0))
                        sb.append("")
                        (locationDb as SqlDatabase).delete("CL", "id=?", arrayOf(sb.toString()))
                        clCursor.moveToNext()
                    }
                }
                (locationDb as SqlDatabase).setTransactionSuccessful()
            } catch (e: DbException) {
                recreateLocationTables()
            } catch (e: Throwable) {
                Log2.error("OfflineDatabase", Log2.stackTraceString(e))
            }
        } finally {
            try {
                apCursor?.close()
                clCursor?.close()
                (locationDb as SqlDatabase).endTransaction()
            } catch (_: Throwable) {
                // cleanup failures are ignored
            }
        }
    }

    fun createLocationTables() {
        // CREATE TABLE IF NOT EXISTS only adds missing tables and keeps existing rows, so the
        // recreate helpers can call this repeatedly.
        val db = locationDb as SqlDatabase?
        if (db != null) {
            try {
                db.execStatement(
                    "CREATE TABLE IF NOT EXISTS AP ( id LONG PRIMARY KEY, lat INTEGER, lng INTEGER, acc INTEGER, conf INTEGER, timestamp LONG, frequency INTEGER DEFAULT 0);"
                )
                db.execStatement(
                    "CREATE TABLE IF NOT EXISTS CL ( id LONG PRIMARY KEY, lat INTEGER, lng INTEGER, acc INTEGER, conf INTEGER, timestamp LONG, frequency INTEGER DEFAULT 0);"
                )
            } catch (e: Exception) {
                Log2.error("OfflineDatabase", Log2.stackTraceString(e))
            }
        }
    }

    fun createStatsTables() {
        // The stats AP table stores originid as LONG while the stats CL table stores it as TEXT.
        val db = statsDb as SqlDatabase?
        if (db != null) {
            try {
                db.execStatement(
                    "CREATE TABLE IF NOT EXISTS AP ( id LONG PRIMARY KEY, originid LONG, frequency INTEGER DEFAULT 0, time LONG DEFAULT 0);"
                )
                db.execStatement(
                    "CREATE TABLE IF NOT EXISTS CL ( id LONG PRIMARY KEY, originid TEXT, frequency INTEGER DEFAULT 0, time LONG DEFAULT 0);"
                )
            } catch (e: Exception) {
                Log2.error("OfflineDatabase", Log2.stackTraceString(e))
            }
        }
    }

    fun recreateLocationTables() {
        // Allows at most three re-creations over the instance's lifetime; the counter is never
        // reset, so later DbExceptions leave the tables as they are.
        if (locationRetries < 3) {
            locationRetries++
            createLocationTables()
        }
    }

    fun recreateStatsTables() {
        // Same three-try cap as recreateLocationTables, counted separately for the statistics
        // store.
        if (statsRetries < 3) {
            statsRetries++
            createStatsTables()
        }
    }

    /**
     * Reads the current frequency and writes it back plus one, so frequency 4 becomes 5. A missing
     * row or failed read leaves frequency at -1 and skips the update. In the update, only
     * DbException is caught, and any other throwable reaches the caller.
     */
    fun incrementFrequency(table: String?, id: Long, values: RecordValues) {
        var cursor: DbCursor? = null
        var frequency = -1
        try {
            cursor = (statsDb as SqlDatabase).query(table, arrayOf("frequency"), "id=?", arrayOf(id.toString()), null, null)
            if (cursor != null && cursor.moveToFirst()) {
                frequency = cursor.getInt(0)
            }
        } catch (e: DbException) {
            recreateStatsTables()
        } catch (e: Throwable) {
            Log2.error("OfflineDatabase", Log2.stackTraceString(e))
        } finally {
            try {
                cursor?.close()
            } catch (_: Throwable) {
                // close failures are ignored
            }
        }
        if (frequency >= 0) {
            values.clear()
            values.putInt(frequency + 1, "frequency")
            try {
                (statsDb as SqlDatabase).update(table, values, "id=?", arrayOf(id.toString()))
            } catch (e: DbException) {
                recreateStatsTables()
            }
        }
    }

    /**
     * Sets conf to 0 on the AP row in the location store, then adds the configured increment to
     * the stats AP frequency in one SQL statement, with no separate read. resetConfidence handles
     * its own DbException; anything else is logged here.
     */
    fun updateApFrequency(entry: ApEntry) {
        val values = RecordValues()
        try {
            resetConfidence("AP", values, entry.id)
            val stringBuilder = StringBuilder("update AP set frequency = frequency + ")
            stringBuilder.append((ConfigProvider.getInstance().config as OfflineConfig).frequencyIncrement())
            stringBuilder.append(" where id = ")
            stringBuilder.append(entry.id)
            (statsDb as SqlDatabase).execSql(stringBuilder.toString())
        } catch (e: Throwable) {
            Log2.error("OfflineDatabase", Log2.stackTraceString(e))
        }
    }

    /**
     * Same two steps as updateApFrequency, applied to the CL tables using the record's id.
     */
    fun updateClFrequency(record: ClusterRecord) {
        val id = record.id
        val values = RecordValues()
        try {
            resetConfidence("CL", values, id)
            val stringBuilder = StringBuilder("update CL set frequency = frequency + ")
            stringBuilder.append((ConfigProvider.getInstance().config as OfflineConfig).frequencyIncrement())
            stringBuilder.append(" where id = ")
            stringBuilder.append(id)
            (statsDb as SqlDatabase).execSql(stringBuilder.toString())
        } catch (e: Throwable) {
            Log2.error("OfflineDatabase", Log2.stackTraceString(e))
        }
    }

    /**
     * A DbException leads to location table re-creation, and the row is not retried; other
     * throwables reach the caller.
     */
    fun insertRow(table: String?, values: RecordValues) {
        try {
            (locationDb as SqlDatabase).insert(table, values, 5)
        } catch (e: DbException) {
            recreateLocationTables()
        }
    }

    /**
     * Clears the scratch values and writes conf 0 for the given id in the named location table.
     */
    fun resetConfidence(table: String?, values: RecordValues, id: Long) {
        values.clear()
        values.putInt(0, "conf")
        try {
            (locationDb as SqlDatabase).update(table, values, "id=?", arrayOf(id.toString()))
        } catch (e: DbException) {
            recreateLocationTables()
        }
    }

    /**
     * Deletes ids from the stats store, CL first and then AP. Each delete is its own statement
     * with no transaction, so a failure partway leaves the earlier deletes applied.
     */
    fun deleteByIds(clIds: HashSet<Long?>, apIds: HashSet<Long?>) {
        val db = statsDb as SqlDatabase
        clIds.forEach { rowId ->
            val id: Long = rowId!!
            try {
                val sb = StringBuilder()
                sb.append(id)
                sb.append("")
                db.delete("CL", "id=?", arrayOf(sb.toString()))
            } catch (e: DbException) {
                recreateStatsTables()
            }
        }
        apIds.forEach { rowId ->
            val id: Long? = rowId
            try {
                val sb = StringBuilder()
                sb.append(id)
                sb.append("")
                db.delete("AP", "id=?", arrayOf(sb.toString()))
            } catch (e: DbException) {
                recreateStatsTables()
            }
        }
    }

    /**
     * Inserts a value into the min-heap and returns a handle that keeps pointing to that value as
     * swaps move it; lock[handle] gives its current heap slot. locationRetries is the heap size,
     * and statsRetries heads a free-handle list chained through lock. For example, the first push
     * into an empty heap stores the value at slot 0 and returns handle 0, and the next free handle
     * becomes 1.
     */
    fun push(value: Long): Int {
        val required = locationRetries + 1
        val values = locationDb as LongArray
        val capacity = values.size
        // The value and handle arrays double when the heap is full, for example from 4 to 8 slots.
        if (required > capacity) {
            val grownCapacity = capacity * 2
            val grownValues = LongArray(grownCapacity)
            val grownHandles = IntArray(grownCapacity)
            values.copyInto(grownValues, 0)
            (statsDb as IntArray).copyInto(grownHandles)
            locationDb = grownValues
            statsDb = grownHandles
        }
        var position = locationRetries
        locationRetries = position + 1
        var positions = lock as IntArray
        val positionsSize = positions.size
        // When the free-list head reaches the end of the positions array, that array doubles.
        // Every slot is first set to slot+1, then the old entries are copied over the first half.
        // Growing from 4 to 8 makes slots 4 to 7 hold 5 to 8, extending the chain.
        if (statsRetries >= positionsSize) {
            val grownSize = positionsSize * 2
            positions = IntArray(grownSize)
            // every new slot points to the next one as a free handle
            for (slot in 0 until grownSize) {
                positions[slot] = slot + 1
            }
            (lock as IntArray).copyInto(positions)
            lock = positions
        }
        // The handle is taken from the head of the free list, and the head advances to the next
        // free handle stored in that slot.
        val handle = statsRetries
        statsRetries = positions[handle]
        val heapValues = locationDb as LongArray
        heapValues[position] = value
        (statsDb as IntArray)[position] = handle
        positions[handle] = position
        // sift up
        while (position > 0) {
            // This is the zero-based parent index: position 5 gives (6 >> 1) - 1 = 2, and position
            // 1 gives 0.
            val parent = ((position + 1) shr 1) - 1
            // The sift-up stops once the parent is less than or equal to the value, so equal
            // values keep their insertion order along the path.
            if (heapValues[parent].compareTo(value) <= 0) {
                break
            }
            swap(parent, position)
            position = parent
        }
        return handle
    }

    /**
     * Swaps the values and handles at two heap slots and updates both handles' positions, keeping
     * lock[handles[i]] == i true for every occupied slot.
     */
    fun swap(first: Int, second: Int) {
        val heapValues = locationDb as LongArray
        val handles = statsDb as IntArray
        val positions = lock as IntArray
        val value = heapValues[first]
        heapValues[first] = heapValues[second]
        heapValues[second] = value
        val firstHandle = handles[first]
        val secondHandle = handles[second]
        handles[first] = secondHandle
        handles[second] = firstHandle
        positions[secondHandle] = first
        positions[firstHandle] = second
    }
}
