/*
 * Collects SimpleEntry items in the order they are added.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemList {
    public ArrayList items;

    public ItemList() {
        this.items = new ArrayList();
    }

    /**
     * A SimpleEntry is appended as it is. An EntryGroup is flattened into its entries in order,
     * with each one cast to SimpleEntry. Any other kind of entry is reported to DebugLog and
     * dropped.
     */
    public void addItem(ListEntry entry) {
        ArrayList arrayList = this.items;
        if (entry instanceof SimpleEntry) {
            arrayList.add((SimpleEntry) entry);
            return;
        }
        if (!(entry instanceof EntryGroup)) {
            DebugLog.reportUnsupported();
            return;
        }
        Iterator it = ((EntryGroup) entry).entries.iterator();
        while (it.hasNext()) {
            arrayList.add((SimpleEntry) it.next());
        }
    }

    public ItemList(int i) {
    }
}
