/*
 * Keeps RequestTimeline objects by int key in a SparseArray, so repeated calls with one key return
 * the same object. The class never creates the array, so entries must be assigned before
 * getOrCreateEntry is called.
 */
package unnamed;

import android.util.SparseArray;

public final class LazySparseMap {

    public int counter;
    public SparseArray entries;

    // Returns the entry for the key, creating it when absent
    public final RequestTimeline getOrCreateEntry(int key) {
        SparseArray entries = this.entries;

        RequestTimeline timeline = (RequestTimeline) entries.get(key);
        RequestTimeline result;
        if (timeline == null) {
            result = new RequestTimeline();
            entries.put(key, result);
        } else {
            result = timeline;
        }
        return result;
    }
}
