/*
 * Live view of an ItemMap's values as a Collection. Lookups and removals go straight to the
 * backing array map by index, and clear empties the whole map. add and addAll always throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class MapValuesCollection implements Collection {
    public final ItemMap map;

    public MapValuesCollection(ItemMap map) {
        this.map = map;
    }

    @Override
    public boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        this.map.clear();
    }

    @Override
    public boolean contains(Object value) {
        // Matches through the map's indexOfValue, so a value stored under several keys counts as
        // present once, and remove drops a single entry per call.
        return this.map.indexOfValue(value) >= 0;
    }

    @Override
    public boolean containsAll(Collection elements) {
        Iterator iterator = elements.iterator();
        while (iterator.hasNext()) {
            if (!contains(iterator.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public Iterator iterator() {
        return new ArrayMapIterator(this.map, 1);
    }

    @Override
    public boolean remove(Object value) {
        BaseArrayMap arrayMap = this.map;
        int index = arrayMap.indexOfValue(value);
        if (index >= 0) {
            arrayMap.removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public boolean removeAll(Collection elements) {
        BaseArrayMap arrayMap = this.map;
        int n = arrayMap.count;
        boolean changed = false;
        // removeAt shifts later entries down, so i and n are both decremented to recheck the same
        // slot. For example, with values [a,b,c] and a removed, i returns to 0 and b is checked
        // next, with n now 2.
        for (int i = 0; i < n; i++) {
            if (elements.contains(arrayMap.valueAt(i))) {
                arrayMap.removeAt(i);
                i--;
                n--;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean retainAll(Collection elements) {
        BaseArrayMap arrayMap = this.map;
        int n = arrayMap.count;
        boolean changed = false;
        for (int i = 0; i < n; i++) {
            // Uses the same index adjustment as removeAll, but the entries removed are the ones
            // not found in elements.
            if (!elements.contains(arrayMap.valueAt(i))) {
                arrayMap.removeAt(i);
                i--;
                n--;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public int size() {
        return this.map.count;
    }

    @Override
    public Object[] toArray(Object[] array) {
        BaseArrayMap arrayMap = this.map;
        int n = arrayMap.count;
        Object[] result = array;
        // A too-short array is replaced by a new one of the same component type sized to the map.
        // A longer array gets null right after the last value, as the Collection contract
        // requires.
        if (result.length < n) {
            result = (Object[]) Array.newInstance(array.getClass().getComponentType(), n);
        }
        for (int i = 0; i < n; i++) {
            result[i] = arrayMap.valueAt(i);
        }
        if (result.length > n) {
            result[n] = null;
        }
        return result;
    }

    @Override
    public Object[] toArray() {
        BaseArrayMap arrayMap = this.map;
        int n = arrayMap.count;
        Object[] result = new Object[n];
        for (int i = 0; i < n; i++) {
            result[i] = arrayMap.valueAt(i);
        }
        return result;
    }
}
