/*
 * A multi-purpose holder whose store and count fields change meaning with how the object was
 * built. The pairings are: an alert dialog builder with its theme, a tunnel database with a
 * counter, a bottom sheet behavior with a value passed to it, a vector animation, a growable long
 * array used as a set, or a char buffer with its length. Each method casts store to the type it
 * expects, so it works only on an instance built for that use. The class also estimates cell-based
 * locations offline from scan snapshots and records accepted locations through
 * OfflineLocationStore.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import kotlin.ranges.RangesKt;

public final class UptunnelStore implements ViewHandler, TunnelListener {
    /**
     * Monitor used only by getInstance, to serialize creation of the shared instance.
     */
    public static final Object lock;
    /**
     * Volatile, so a thread that reads it outside the lock sees a fully built instance once the
     * field is non-null.
     */
    public static volatile UptunnelStore instance;
    /**
     * Its runtime type depends on the constructor used, or on getInstance. Each method casts it to
     * the one type that method needs, and a different type fails with ClassCastException.
     */
    public Object store;
    /**
     * Its meaning follows store: a theme id for dialogs, the retry and save counter for the
     * database, the used length of the long or char array, the value passed to the bottom sheet,
     * or the value given to TweenCurve.
     */
    public int count;
    /**
     * Only toString reads this; kind 4 prints the char buffer.
     */
    public final int kind;

    static {
        lock = new Object();
    }

    /**
     * Builds the dialog form: store holds an AlertBuilder on a themed context, and count keeps the
     * resolved theme for createDialog.
     */
    public UptunnelStore(final Context context) {
        this.kind = 1;
        // The theme is first resolved from 0, and that result is resolved once more for the
        // wrapper context.
        final int theme = AlertDialogBuilder.resolveDialogTheme(context, 0);
        this.store = new AlertBuilder(new ContextThemeWrapper(context, AlertDialogBuilder.resolveDialogTheme(context, theme)));
        this.count = theme;
    }

    /**
     * Takes all three fields as given, so the caller must pair store with the kind and count that
     * its methods expect.
     */
    public UptunnelStore(final Object store, final int count, final int kind) {
        this.kind = kind;
        this.store = store;
        this.count = count;
    }

    /**
     * Creates the shared database instance on first use, using double-checked locking, and returns
     * it. It can return null if creation threw, in which case a later call tries again.
     */
    public static UptunnelStore getInstance() {
        try {
            if (UptunnelStore.instance == null) {
                synchronized (UptunnelStore.lock) {
                    // This second check inside the lock stops two threads that both saw null from
                    // creating two instances.
                    if (UptunnelStore.instance == null) {
                        final UptunnelStore instance = new UptunnelStore(0);
                        // Opens or creates a database file named from the process prefix plus
                        // _uptunnel.db. store is set before open is called, and open receives a
                        // FrequencyConfig built on the new instance.
                        final TunnelDatabase database = DatabaseFactory.getOrCreate(2, Logger2.processPrefix().concat("_uptunnel.db"));
                        instance.store = database;
                        database.open(new FrequencyConfig(instance, 11));
                        // The instance is published only after open returns, so if open throws the
                        // field stays null and no half-built instance is shared.
                        UptunnelStore.instance = instance;
                    }
                }
            }
        }
        catch (final Throwable t) {
            // Any failure, including an Error, is logged here instead of thrown.
            Logger2.error("DBProvider", "uptunnel database error:", t);
        }
        return UptunnelStore.instance;
    }

    /**
     * Returns the weighted mean position of the records, or null when the weights sum to zero.
     * Each record's weight is its cell's signal weight from map plus its own score. For example,
     * weights 60 at latitudeE6 30000000 and 40 at 30001000 give (60*30.0 + 40*30.001) / 100 =
     * 30.0004.
     */
    public static ExtendedLocation buildMiniResult(final HashMap<Long, Integer> map, final ArrayList<CellLocationRecord> list, final int accuracy) {
        if (list.size() >= 0) {
            double latitudeSum = 0.0;
            double longitudeSum = latitudeSum;
            int totalWeight = 0;
            for (final CellLocationRecord record : list) {
                // map must hold every record's cellId, since a null Integer cannot be unboxed.
                final int weight = map.get(record.cellId) + record.score;
                totalWeight += weight;
                // Coordinates are stored as integer millionths of a degree and are converted back
                // here.
                latitudeSum += weight * (record.latitudeE6 / 1000000.0);
                longitudeSum += weight * (record.longitudeE6 / 1000000.0);
            }
            // An empty list leaves totalWeight at 0 and yields null, as does a set of weights that
            // cancel out.
            if (totalWeight != 0) {
                final ExtendedLocation extendedLocation = new ExtendedLocation();
                extendedLocation.time = System.currentTimeMillis();
                extendedLocation.setStatus(String.valueOf(0));
                // The result carries source "mini", status "0", the caller's accuracy and the
                // current wall-clock time.
                extendedLocation.source = "mini";
                extendedLocation.setLongitude(longitudeSum / totalWeight);
                extendedLocation.setLatitude(latitudeSum / totalWeight);
                extendedLocation.accuracy = accuracy;
                return extendedLocation;
            }
        }
        return null;
    }

    @Override
    public boolean onViewClick(final View view) {
        ((BottomSheetBehavior)this.store).I(this.count);
        return true;
    }

    /**
     * Delegates to the VectorAnimation in store for the value at time.
     */
    @Override
    public AnimationVector compute(final long time, final AnimationVector initialValue, final AnimationVector targetValue, final AnimationVector initialVelocity) {
        return ((VectorAnimation)this.store).valueAt(time, initialValue, targetValue, initialVelocity);
    }

    /**
     * Returns whatever the database delete returns. On DatabaseException it logs the error, tries
     * to recreate the tables and returns 0.
     */
    public int delete(final String table, final String selection, final String[] selectionArgs) {
        try {
            return ((TunnelDatabase)this.store).delete(table, selection, selectionArgs);
        }
        catch (final DatabaseException ex) {
            Logger2.error("DBProvider", ex.getMessage(), ex);
            this.retryCreateTables();
            return 0;
        }
    }

    /**
     * Estimates a location offline from the snapshot's cells. It tries the registered cells first
     * and then, when the requested accuracy is coarse, the other cells. It returns null for empty
     * input, when nothing matches, or on any Throwable.
     */
    public ExtendedLocation buildOfflineResult(final ScanSnapshot scanSnapshot, final int accuracy) {
        try {
            if (scanSnapshot == null) {
                return null;
            }
            if (scanSnapshot.cells.size() <= 0) {
                return null;
            }
            SystemClock.elapsedRealtime();
            String registeredIds = "";
            String otherIds = "";
            final HashMap<Long, Integer> hashMap = new HashMap<Long, Integer>();
            for (final Object item : scanSnapshot.cells) {
                final CellInfoBase2 cellInfoBase2 = (CellInfoBase2) item;
                // Null, invalid and stale cells are skipped. A cell is stale when it was updated
                // more than 10 minutes (600,000 ms) ago.
                if (cellInfoBase2 != null) {
                    if (!cellInfoBase2.isValid()) {
                        continue;
                    }
                    if (System.currentTimeMillis() - cellInfoBase2.updateTime > 10 * 60 * 1000) {
                        continue;
                    }
                    final String key = cellInfoBase2.getKey();
                    long cellId;
                    // A key that is empty or fails to parse becomes id -1, so all such cells share
                    // that one id.
                    if (!StringUtils.isEmpty(key)) {
                        try {
                            cellId = DatePattern.toLong(key);
                        }
                        catch (final Throwable t2) {
                            cellId = -1L;
                        }
                    }
                    else {
                        cellId = -1L;
                    }
                    final String string = String.valueOf(cellId);
                    // Builds two comma-separated id lists, for example "11,12" for the registered
                    // cells and "13" for the rest.
                    if (cellInfoBase2.registered) {
                        final StringBuilder sb = new StringBuilder();
                        sb.append(registeredIds);
                        if (!StringUtils.isEmpty(registeredIds)) {
                            sb.append(",");
                            sb.append(string);
                        }
                        else {
                            sb.append(string);
                        }
                        registeredIds = sb.toString();
                    }
                    else {
                        final StringBuilder sb2 = new StringBuilder();
                        sb2.append(otherIds);
                        if (!StringUtils.isEmpty(otherIds)) {
                            sb2.append(",");
                            sb2.append(string);
                        }
                        else {
                            sb2.append(string);
                        }
                        otherIds = sb2.toString();
                    }
                    int weight;
                    // Maps signal level to weight. Exactly 99 gives 1, -120 or lower gives 10, -30
                    // or higher gives 100, and anything in between gives level + 130; for example,
                    // -80 gives 50.
                    if (cellInfoBase2.signalLevel == 99) {
                        weight = 1;
                    }
                    else if (cellInfoBase2.signalLevel <= -120) {
                        weight = 10;
                    }
                    else if (cellInfoBase2.signalLevel >= -30) {
                        weight = 100;
                    }
                    else {
                        weight = cellInfoBase2.signalLevel + 130;
                    }
                    // A later cell with the same id overwrites the earlier weight.
                    hashMap.put(cellId, weight);
                }
            }
            // The wifi-derived ids from the snapshot are passed to both store queries.
            final ArrayList<Long> timestamps = this.collectTimestamps(scanSnapshot);
            ArrayList found;
            ExtendedLocation extendedLocation;
            // Registered cells are queried with 100 as the third argument. The short-circuit skips
            // the query entirely when there are no registered ids.
            if (!StringUtils.isEmpty(registeredIds) && (found = OfflineLocationStore.getInstance().queryLocations(registeredIds, timestamps, 100)).size() > 0) {
                extendedLocation = buildMiniResult(hashMap, found, accuracy);
            }
            else {
                extendedLocation = null;
            }
            if (extendedLocation != null) {
                LogWriter.record(100807);
            }
            // The fallback to the other cells runs only when there is no registered estimate and
            // accuracy exceeds 1000.
            if (extendedLocation == null && accuracy > 1000 && !StringUtils.isEmpty(otherIds)) {
                int threshold = 0;
                // The third query argument shrinks as accuracy grows: 80 up to 1500, 60 up to
                // 2000, 40 up to 3000, and 0 above that. For example, accuracy 1800 gives 60.
                if (accuracy <= 1500) {
                    LogWriter.record(100812);
                    threshold = 80;
                }
                else if (accuracy <= 2000) {
                    LogWriter.record(100813);
                    threshold = 60;
                }
                else if (accuracy <= 3000) {
                    LogWriter.record(100814);
                    threshold = 40;
                }
                else {
                    LogWriter.record(100815);
                }
                final ArrayList fallback = OfflineLocationStore.getInstance().queryLocations(otherIds, timestamps, threshold);
                if (fallback.size() > 0) {
                    extendedLocation = buildMiniResult(hashMap, fallback, accuracy);
                }
                // On success, each threshold logs its own code; the last code covers threshold 0.
                if (extendedLocation != null) {
                    if (threshold == 80) {
                        LogWriter.record(100808);
                        return extendedLocation;
                    }
                    if (threshold == 60) {
                        LogWriter.record(100809);
                        return extendedLocation;
                    }
                    if (threshold == 40) {
                        LogWriter.record(100810);
                        return extendedLocation;
                    }
                    LogWriter.record(100811);
                }
            }
            // Returns the registered-cell estimate, a fallback estimate at threshold 0, or null.
            return extendedLocation;
        }
        catch (final Throwable t) {
            // Any failure is logged and becomes a null result.
            Logger2.warn("MiniOfflineCore", t);
            return null;
        }
    }

    /**
     * Returns the database cursor. On DatabaseException it logs the error, tries to recreate the
     * tables and returns null.
     */
    public CursorProxy query(final String table, final String[] columns, final String selection, final String[] selectionArgs, final String orderBy, final String limit) {
        try {
            return ((TunnelDatabase)this.store).query(table, columns, selection, selectionArgs, orderBy, limit);
        }
        catch (final DatabaseException ex) {
            Logger2.error("DBProvider", ex.getMessage(), ex);
            this.retryCreateTables();
            return null;
        }
    }

    /**
     * Delegates to the VectorAnimation in store for the velocity at time.
     */
    @Override
    public AnimationVector evaluate(final long time, final AnimationVector initialValue, final AnimationVector targetValue, final AnimationVector initialVelocity) {
        return ((VectorAnimation)this.store).velocityAt(time, initialValue, targetValue, initialVelocity);
    }

    /**
     * Turns the snapshot's recent wifi scan items into numeric ids parsed from their normalized
     * addresses. The items are ordered by the ScanComparator held in store and capped at 30. A
     * null snapshot, or one with no wifi items, gives an empty list.
     */
    public ArrayList<Long> collectTimestamps(final ScanSnapshot scanSnapshot) {
        final ArrayList<Long> list = new ArrayList<Long>();
        if (scanSnapshot != null) {
            if (scanSnapshot.wifiItems.size() > 0) {
                final ArrayList recent = new ArrayList();
                for (final WifiScanItem wifiScanItem : (ArrayList<WifiScanItem>) scanSnapshot.wifiItems) {
                    // Keeps only items scanned less than 60,000 ms before now.
                    if ((int)(System.currentTimeMillis() - wifiScanItem.scanTime) < 1 * 60 * 1000) {
                        recent.add(wifiScanItem);
                    }
                }
                // Sorting happens before the cap, so the 30 items kept are the first ones in the
                // comparator's order.
                Collections.sort(recent, (ScanComparator)this.store);
                for (int min = Math.min(recent.size(), 30), i = 0; i < min; ++i) {
                    final String address = BaseUtils.normalize(((WifiScanItem) recent.get(i)).address);
                    long id = -1L;
                    try {
                        id = DatePattern.toLong(address);
                    }
                    catch (final Throwable t) {}
                    // Addresses that fail to parse leave id at -1 and are dropped.
                    if (id != -1L) {
                        list.add(id);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns 0 for every kind.
     */
    @Override
    public int getType() {
        return 0;
    }

    /**
     * Saves the location against each recent, valid cell in the snapshot, through
     * OfflineLocationStore, the same store that buildOfflineResult queries. It skips snapshots
     * that are null, empty or hold more than 100 cells, locations whose type is "14" or "4", and
     * accuracies above 550.
     */
    public void saveResult(final ScanSnapshot scanSnapshot, final ExtendedLocation extendedLocation) {
        try {
            if (scanSnapshot == null) {
                return;
            }
            if (scanSnapshot.cells.size() <= 0) {
                return;
            }
            if (scanSnapshot.cells.size() > 100) {
                return;
            }
            if ("14".equals(extendedLocation.locationType)) {
                return;
            }
            if ("4".equals(extendedLocation.locationType)) {
                return;
            }
            if (extendedLocation.accuracy > 550.0f) {
                return;
            }
            final HashMap<Long, CellLocationRecord> hashMap = new HashMap<Long, CellLocationRecord>();
            final ArrayList<Long> timestamps = this.collectTimestamps(scanSnapshot);
            final StringBuffer sb = new StringBuffer();
            // Joins the wifi ids with commas, so [5, 9] becomes "5,9", and the same string goes
            // into every record.
            for (int i = 0; i < timestamps.size(); ++i) {
                sb.append(timestamps.get(i));
                if (i < timestamps.size() - 1) {
                    sb.append(",");
                }
            }
            final String string = sb.toString();
            String cellIds = "";
            for (final Object item : scanSnapshot.cells) {
                final CellInfoBase2 cellInfoBase2 = (CellInfoBase2) item;
                if (cellInfoBase2 != null) {
                    if (!cellInfoBase2.isValid()) {
                        continue;
                    }
                    if (System.currentTimeMillis() - cellInfoBase2.updateTime > 10 * 60 * 1000) {
                        continue;
                    }
                    final String key = cellInfoBase2.getKey();
                    long cellId;
                    if (!StringUtils.isEmpty(key)) {
                        try {
                            cellId = DatePattern.toLong(key);
                        }
                        catch (final Throwable t2) {
                            cellId = -1L;
                        }
                    }
                    else {
                        cellId = -1L;
                    }
                    final String string2 = String.valueOf(cellId);
                    final StringBuilder sb2 = new StringBuilder();
                    sb2.append(cellIds);
                    if (!StringUtils.isEmpty(cellIds)) {
                        sb2.append(",");
                        sb2.append(string2);
                    }
                    else {
                        sb2.append(string2);
                    }
                    cellIds = sb2.toString();
                    // Coordinates become rounded millionths of a degree, so 31.2304567 gives
                    // 31230457. Accuracy is truncated to int, the weight follows the same signal
                    // rule as buildOfflineResult, and the time is converted from milliseconds to
                    // seconds.
                    final CellLocationRecord record = new CellLocationRecord(cellInfoBase2.registered, false, cellId, (int)Math.round(extendedLocation.latitude * 1000000.0), (int)Math.round(extendedLocation.longitude * 1000000.0), (int)extendedLocation.accuracy, (cellInfoBase2.signalLevel == 99) ? 1 : ((cellInfoBase2.signalLevel <= -120) ? 10 : ((cellInfoBase2.signalLevel >= -30) ? 100 : (cellInfoBase2.signalLevel + 130))), string, extendedLocation.time / 1000L);
                    // When cell ids repeat, only the last record for that id is kept.
                    hashMap.put(cellId, record);
                }
            }
            // markExisting runs before updateLocations and receives the same map.
            if (!StringUtils.isEmpty(cellIds)) {
                OfflineLocationStore.getInstance().markExisting(cellIds, hashMap);
            }
            OfflineLocationStore.getInstance().updateLocations(hashMap);
            // count is compared before it is incremented, so starting from 0 the trim runs on the
            // 102nd save, after which count restarts at 0.
            if (this.count++ > 100) {
                this.count = 0;
                OfflineLocationStore.getInstance().trimOldest();
            }
        }
        catch (final Exception ex) {
            // Failures, including a null location, are logged rather than thrown.
            Logger2.warn("MiniOfflineCore", ex);
        }
    }

    /**
     * Adds id to the long-array set in store unless it is already present. count is the number of
     * slots in use.
     */
    public void addId(final long id) {
        if (this.containsId(id)) {
            return;
        }
        int count = this.count;
        // Grows the array to the larger of count + 1 and twice its length. For example, a full
        // array of 4 becomes 8, and an empty array becomes 1.
        if (((long[])this.store).length <= count) {
            this.store = Arrays.copyOf((long[])this.store, Math.max(count + 1, ((long[])this.store).length * 2));
        }
        ((long[])this.store)[count] = id;
        if (count >= this.count) {
            count = this.count + 1;
            this.count = count;
        }
    }

    @Override
    public int size2() {
        return this.count;
    }

    /**
     * Creates the count table and four more tables from AppComponents.createTableSql. The method
     * is synchronized, so two concurrent calls do not interleave their statements. Errors are
     * logged, not thrown.
     */
    public synchronized void createTables() {
        try {
            final TunnelDatabase database = (TunnelDatabase)this.store;
            // While store is still null, this does nothing.
            if (database != null) {
                database.execSql("create table if not exists count (ID integer PRIMARY KEY AUTOINCREMENT NOT NULL, type integer, value integer, time long)");
                ((TunnelDatabase)this.store).execSql(AppComponents.createTableSql("event"));
                ((TunnelDatabase)this.store).execSql(AppComponents.createTableSql("key_log"));
                ((TunnelDatabase)this.store).execSql(AppComponents.createTableSql("log"));
                ((TunnelDatabase)this.store).execSql(AppComponents.createTableSql("data_block"));
            }
        }
        catch (final Exception ex) {
            Logger2.error("DBProvider", "create uptunnel table error:", ex);
        }
    }

    /**
     * Scans the first count slots in order; slots beyond count are ignored.
     */
    public boolean containsId(final long id) {
        for (int count = this.count, i = 0; i < count; ++i) {
            if (((long[])this.store)[i] == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds an AlertDialogBuilder themed by count and copies each set field of the AlertBuilder
     * in store onto its AlertParams. Fields that are null are not copied.
     */
    public AlertDialogBuilder createDialog() {
        final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(((AlertBuilder)this.store).context, this.count);
        final AlertParams alert = alertDialogBuilder.alert;
        final View customTitle = ((AlertBuilder)this.store).customTitleView;
        // A custom title view takes precedence; when one is set, title and icon are not applied.
        if (customTitle != null) {
            alert.customTitleView = customTitle;
        }
        else {
            final CharSequence title = ((AlertBuilder)this.store).title;
            if (title != null) {
                alert.title = title;
                final TextView titleView = alert.titleView;
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
            final Drawable icon = ((AlertBuilder)this.store).icon;
            if (icon != null) {
                alert.icon = icon;
                final ImageView iconView = alert.iconView;
                if (iconView != null) {
                    // 0 is View.VISIBLE, so a set icon makes its view visible.
                    iconView.setVisibility(0);
                    alert.iconView.setImageDrawable(icon);
                }
            }
        }
        final String message = ((AlertBuilder)this.store).message;
        if (message != null) {
            alert.message = message;
            final TextView messageView = alert.messageView;
            if (messageView != null) {
                messageView.setText(message);
            }
        }
        final String positiveText = ((AlertBuilder)this.store).positiveButtonText;
        if (positiveText != null) {
            // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
            alert.setButton(-1, positiveText, ((AlertBuilder)this.store).positiveButtonListener);
        }
        final String negativeText = ((AlertBuilder)this.store).negativeButtonText;
        if (negativeText != null) {
            alert.setButton(-2, negativeText, ((AlertBuilder)this.store).negativeButtonListener);
        }
        // The list view is inflated only when an adapter is set. Single-choice lists use the
        // single-choice item layout.
        if (((AlertBuilder)this.store).adapter != null) {
            final AlertController$RecycleListView recycleListView = (AlertController$RecycleListView)((AlertBuilder)this.store).inflater.inflate(alert.listLayout, null);
            int layout;
            if (((AlertBuilder)this.store).isSingleChoice) {
                layout = alert.singleChoiceItemLayout;
            }
            else {
                layout = alert.listItemLayout;
            }
            ListAdapter listAdapter;
            if ((listAdapter = ((AlertBuilder)this.store).adapter) == null) {
                listAdapter = new CheckedItemAdapter(((AlertBuilder)this.store).context, layout, android.R.id.text1, null);
            }
            alert.adapter = listAdapter;
            alert.checkedItem = ((AlertBuilder)this.store).checkedItem;
            if (((AlertBuilder)this.store).onClickListener != null) {
                // Taps go through DispatchingItemClickListener with kind 0, which runs the
                // builder's listener and dismisses the dialog unless the list is single-choice.
                recycleListView.setOnItemClickListener(new DispatchingItemClickListener(0, this.store, alert));
            }
            if (((AlertBuilder)this.store).isSingleChoice) {
                // 1 is ListView.CHOICE_MODE_SINGLE.
                recycleListView.setChoiceMode(1);
            }
            alert.listView = recycleListView;
        }
        alertDialogBuilder.setCancelable(((AlertBuilder)this.store).cancelable);
        // Touching outside cancels only a dialog that is cancelable.
        if (((AlertBuilder)this.store).cancelable) {
            alertDialogBuilder.setCanceledOnTouchOutside(true);
        }
        // The cancel and dismiss listeners are explicitly set to null.
        alertDialogBuilder.setOnCancelListener(null);
        alertDialogBuilder.setOnDismissListener(null);
        final MenuDialogHelper keyListener = ((AlertBuilder)this.store).keyListener;
        if (keyListener != null) {
            alertDialogBuilder.setOnKeyListener(keyListener);
        }
        return alertDialogBuilder;
    }

    /**
     * Recreates the tables only while count is below 3. Each call raises count, so starting from 0
     * at most three retries run until count is reset.
     */
    public void retryCreateTables() {
        if (this.count < 3) {
            ++this.count;
            this.createTables();
        }
    }

    /**
     * Only kind 4 builds its own text; every other kind uses Object.toString.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 0: {
                return super.toString();
            }
            case 1: {
                return super.toString();
            }
            case 2: {
                return super.toString();
            }
            case 3: {
                return super.toString();
            }
            case 4: {
                // Returns the first count chars of the char buffer.
                return new String((char[])this.store, 0, this.count);
            }
            case 5: {
                return super.toString();
            }
            case 6: {
                return super.toString();
            }
            case 7: {
                return super.toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    /**
     * Grows the char buffer when offset + extra reaches or passes its length, to the larger of
     * offset + extra and twice offset. For example, length 16, offset 10 and extra 8 give a new
     * length of 20.
     */
    public void ensureCapacity(final int offset, final int extra) {
        if (((char[])this.store).length <= offset + extra) {
            this.store = Arrays.copyOf((char[])this.store, RangesKt.coerceAtLeast(offset + extra, offset * 2));
        }
    }

    /**
     * Offers the char buffer to the shared CharArrayPool; store still points at the same array
     * afterwards.
     */
    public void recycle() {
        final CharArrayPool pool = CharArrayPool.INSTANCE;
        final char[] array = (char[])this.store;
        synchronized (pool) {
            // The array is accepted only if the pool's total char count stays below
            // PoolLimits.MAX_SIZE; otherwise it is not pooled.
            if (pool.size + array.length < PoolLimits.MAX_SIZE) {
                pool.size += array.length;
                pool.arrays.addLast(array);
            }
        }
    }

    /**
     * Removes the first slot equal to id by shifting the later slots left one place and shrinking
     * count. An id that is not present changes nothing.
     */
    public void removeId(final long id) {
        for (int count = this.count, i = 0; i < count; ++i) {
            if (id == ((long[])this.store)[i]) {
                for (int count2 = this.count - 1, j = i; j < count2; ++j) {
                    ((long[])this.store)[j] = ((long[])this.store)[j + 1];
                }
                --this.count;
                break;
            }
        }
    }

    /**
     * Appends s to the char buffer at position count. An empty string returns before the buffer is
     * touched.
     */
    public void append2(final String s) {
        final int length = s.length();
        if (length == 0) {
            return;
        }
        this.ensureCapacity(this.count, length);
        s.getChars(0, s.length(), (char[])this.store, this.count);
        this.count += length;
    }

    /**
     * Leaves store null and count 0; getInstance sets store to the database afterwards.
     */
    public UptunnelStore(final int kind) {
        this.kind = kind;
    }

    /**
     * Kind 3, over a one-element list that holds null, with count 1.
     */
    public UptunnelStore() {
        this.kind = 3;
        this.count = 1;
        this.store = Collections.singletonList((Object)null);
    }

    /**
     * Kind 3, over the given list, with count 0.
     */
    public UptunnelStore(final ArrayList store) {
        this.kind = 3;
        this.count = 0;
        this.store = store;
    }

    /**
     * Kind 7: store holds a VectorAnimation on a TweenCurve built from count and easing, which
     * compute and evaluate use.
     */
    public UptunnelStore(final int count, final EasingCurve easing) {
        this.kind = 7;
        this.count = count;
        this.store = new VectorAnimation(new TweenCurve(count, easing));
    }
}
