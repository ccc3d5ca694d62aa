/*
 * Iterator over a SafeIterableMap that starts at head and follows each entry's prev link. As a
 * RemovalObserver, it steps off an entry removed while it is current.
 */
package unnamed;

import java.util.Iterator;

public final class LinkedNodeIterator extends RemovalObserver implements Iterator {

    public ChainedEntry current;

    public boolean first = true;

    public final SafeIterableMap list;

    public LinkedNodeIterator(SafeIterableMap linkedList) {
        list = linkedList;
    }

    @Override
    public final void onNodeRemoved(ChainedEntry entry) {
        if (entry == current) {
            current = current.next;
            // If the removed entry has no next, first is set again, so the following next() call
            // restarts from head.
            first = current == null;
        }
    }

    @Override
    public final boolean hasNext() {
        if (first) {
            return list.head != null;
        }
        return current != null && (current.prev != null);
    }

    @Override
    public final Object next() {
        if (first) {
            first = false;
            current = list.head;
        } else {
            current = (current != null) ? current.prev : null;
        }
        return current;
    }
}
