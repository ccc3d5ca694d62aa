/*
 * Holds location records in memory, first loaded at construction from an encrypted history file in
 * app storage. Each line is decrypted, read as UTF-8 JSON and turned into a LocationRecord.
 * addRecord caps entries per type and overall and sets changed, and recentRecords hands out recent
 * entries when the caller's lists are short.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogQueue {

    /**
     * Set by addRecord whenever it stores a record.
     */
    public boolean changed;

    public final LinkedList records = new LinkedList();

    public boolean synced = false;

    public String key = null;

    public final DelayedTask saveTask = new DelayedTask(this, 13);

    public final Handler handler;

    public File historyFile;

    public LogQueue(Context context, Handler handler) {
        this.handler = handler;
        String path = context.getFilesDir().getPath();
        this.key = AisLogProxy.getKey(context);
        try {
            this.historyFile = new File(path, "hisloc");
        } catch (Throwable th) {
        }
        // records was just created by its field initializer, so it is empty here and the history
        // file is always read.
        LinkedList linkedList = this.records;
        if (linkedList == null || linkedList.size() <= 0) {
            for (String str : (ArrayList<String>) AisLogProxy.readLines(this.historyFile)) {
                try {
                    byte[] decrypted = DebugLog.decrypt(this.key, com.loc.p0.a(str));
                    String str2 = new String(decrypted, "UTF-8");
                    LocationRecord locationRecord = new LocationRecord();
                    locationRecord.fromJson(new JSONObject(str2));
                    linkedList.add(locationRecord);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e5) {
                    e5.printStackTrace();
                }
            }
        }
        Handler handler2 = this.handler;
        if (handler2 != null) {
            // Removing first leaves at most one pending post of saveTask, which then runs 60000 ms
            // later.
            handler2.removeCallbacks(this.saveTask);
            this.handler.postDelayed(this.saveTask, 60000L);
        }
    }

    public final void addRecord(LocationRecord locationRecord, int type) {
        LinkedList linkedList = this.records;
        Iterator it = linkedList.iterator();
        int sameTypeCount = 0;
        // oldest ends as the first record of the given type in list order, latest as the last one.
        LocationRecord oldest = null;
        LocationRecord latest = null;
        while (it.hasNext()) {
            LocationRecord current = (LocationRecord) it.next();
            if (current.type == type) {
                if (oldest == null) {
                    oldest = current;
                }
                sameTypeCount++;
                latest = current;
            }
        }
        // skip records that are too close in time and place to the latest one of the same type
        if (latest != null && locationRecord.time - latest.time < 20000L
                && AisLogProxy.distance(new double[]{locationRecord.latitude, locationRecord.longitude, latest.latitude, latest.longitude}) < 20.0f) {
            return;
        }
        // With 5 records of this type already present, the first of them is removed, so the new
        // record takes its place.
        if (sameTypeCount >= 5L) {
            linkedList.remove(oldest);
        }
        // A list of 10 or more drops its head, which may be a record of any type.
        if (linkedList.size() >= 10L) {
            linkedList.removeFirst();
        }
        linkedList.add(locationRecord);
        this.changed = true;
    }

    public final ArrayList recentRecords(ArrayList primary, ArrayList secondary) {
        // Returns null when both lists are non-empty and either primary has at least 4 entries or
        // secondary at least 20; sizes 3 and 19 still fall through and collect records.
        if (primary.size() <= 0 || secondary.size() <= 0 || (primary.size() < 4L && secondary.size() < 20L)) {
            long jCurrentTimeMillis = System.currentTimeMillis();
            ArrayList result = new ArrayList();
            Iterator it = this.records.iterator();
            int count = 0;
            while (it.hasNext()) {
                LocationRecord locationRecord = (LocationRecord) it.next();
                // Only records younger than 21600000000 ms are collected, in list order, stopping
                // after 10.
                if (jCurrentTimeMillis - locationRecord.time < 21600000000L) {
                    result.add(locationRecord);
                    count++;
                }
                if (count == 10) {
                    break;
                }
            }
            return result;
        }
        return null;
    }
}
