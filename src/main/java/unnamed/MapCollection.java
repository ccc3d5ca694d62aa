/*
 * Mutable values view over one of two backing maps: kind 0 wraps a CaseInsensitiveStore and kind 1
 * a MutableTrieMap. Each method branches on kind. For the trie, clear and contains go straight to
 * the map. For the store, they fall back to the inherited versions, which work through iterator
 * and getSize. Adding is rejected for both kinds.
 */
package unnamed;

import java.util.Iterator;

import kotlin.collections.AbstractMutableCollection;

public final class MapCollection extends AbstractMutableCollection {

    public final int kind;

    public final Object source;

    public MapCollection(MutableTrieMap map) {
        super();
        this.kind = 1;
        this.source = map;
    }

    public final boolean add(Object obj) {
        switch (kind) {
            case 0:
                // Calling getClass makes a null argument throw NullPointerException before the
                // unsupported-operation error.
                obj.getClass();
                throw new UnsupportedOperationException("CaseInsensitiveMap.values does not support add");
            default:
                throw new UnsupportedOperationException();
        }
    }

    public void clear() {
        switch (kind) {
            case 1:
                ((MutableTrieMap) source).clear();
                return;
            default:
                super.clear();
                return;
        }
    }

    public boolean contains(Object obj) {
        switch (kind) {
            case 1:
                return ((MutableTrieMap) source).containsValue(obj);
            default:
                return super.contains(obj);
        }
    }

    @Override
    public final int getSize() {
        int size;
        int kind = this.kind;
        Object value = source;
        switch (kind) {
            case 0:
                // Reads the store's size field directly instead of counting entries.
                size = ((CaseInsensitiveStore) value).size;
                return size;
            default:
                size = ((MutableTrieMap) value).size();
                return size;
        }
    }

    public final Iterator iterator() {
        int kind = this.kind;
        Object value = source;
        switch (kind) {
            case 0:
                return new StoreIterator((CaseInsensitiveStore) value, 2);
            default:
                MutableTrieMap map = (MutableTrieMap) value;
                // A new array of eight node iterators is built on every call, so separate
                // iterators never share traversal state.
                TrieNodeIterator[] iterators = new TrieNodeIterator[8];
                for (int i = 0; i < 8; i++) {
                    iterators[i] = new TrieValueIterator(2);
                }
                return new TrieMapValuesIterator(map, iterators);
        }
    }

    public MapCollection(CaseInsensitiveStore store) {
        super();
        this.kind = 0;
        this.source = store;
    }
}
