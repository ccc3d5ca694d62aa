/*
 * Doubly linked map entry that pairs a key with an observer node, compares values by identity and
 * refuses changes to its value.
 */
package unnamed;

import java.util.Map;

public final class ChainedEntry implements Map.Entry {

    public final Object key;

    public final ObserverNode value;

    /**
     * The next and prev links are public and are set by whatever code manages the chain; the
     * constructor leaves both null.
     */
    public ChainedEntry next;

    public ChainedEntry prev;

    public ChainedEntry(Object key, ObserverNode value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }

        if (object instanceof ChainedEntry entry) {
            // Keys are compared with equals but values only by reference, so two entries with
            // equal but distinct nodes are unequal.
            return key.equals(entry.key) && (value == entry.value);
        }

        return false;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        return key.hashCode() ^ value.hashCode();
    }

    @Override
    public Object setValue(Object object) {
        // Always throws, because the value field is final.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
