/*
 * Map from long keys to objects, stored as two parallel arrays kept sorted by key and searched by
 * binary search over the first size entries. Deletion is lazy: delete writes the Logger2.NULL_LOCK
 * sentinel and sets garbage. size, indexOfKey, keyAt and valueAt then compact live entries to the
 * front before answering, and put compacts only when the arrays are full. Capacity is chosen by
 * rounding a byte count up to the next (1<<i)-12 value, both in the constructor and when put grows
 * the arrays.
 */
package unnamed;

import java.util.Arrays;

import kotlin.collections.ArraysKt;

public final class LongSparseMap implements Cloneable {
    public long[] keys;
    public int size;
    public Object[] values;
    public boolean garbage;

    public LongSparseMap(int initialCapacity) {
        // A zero capacity shares the empty arrays. The first put then grows them: size 0 gives 8
        // bytes, which rounds up to 20, giving 2 slots.
        if (initialCapacity == 0) {
            this.keys = Logger2.EMPTY_LONGS;
            this.values = Logger2.EMPTY_OBJECTS;
        } else {
            // Capacity is n*8 bytes rounded up to the smallest (1<<i)-12 for i from 4 to 31, then
            // divided by 8. For example, 10 gives 80 bytes; the candidates run 4, 20, 52, 116, so
            // 116 is chosen and 14 slots result.
            int bytes = initialCapacity * 8;
            int i = 4;
            while (true) {
                if (i >= 32) {
                    break;
                }
                int candidate = (1 << i) - 12;
                if (bytes <= candidate) {
                    bytes = candidate;
                    break;
                }
                i++;
            }
            int capacity = bytes / 8;
            this.keys = new long[capacity];
            this.values = new Object[capacity];
        }
    }

    /**
     * The argument is ignored; the map always starts with the capacity of 10 traced above.
     */
    public LongSparseMap(Object marker) {
        this(10);
    }

    /**
     * Values are nulled so the map no longer holds them. Keys are left in place, since size 0
     * hides them, and garbage resets because no deleted slots remain.
     */
    public final void clear() {
        int n = this.size;
        Object[] valueArr = this.values;
        for (int i = 0; i < n; i++) {
            valueArr[i] = null;
        }
        this.size = 0;
        this.garbage = false;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        LongSparseMap copy = (LongSparseMap) super.clone();
        copy.keys = (long[]) this.keys.clone();
        copy.values = (Object[]) this.values.clone();
        return copy;
    }

    /**
     * Marks the slot instead of shifting the arrays, so deleting is a search plus one write. A
     * missing or already deleted key changes nothing.
     */
    public final void delete(long key) {
        int i = Logger2.binarySearchLongs(this.keys, this.size, key);
        if (i >= 0) {
            Object[] valueArr = this.values;
            if (valueArr[i] != Logger2.NULL_LOCK) {
                valueArr[i] = Logger2.NULL_LOCK;
                this.garbage = true;
            }
        }
    }

    /**
     * Compaction moves live entries left in their existing order and nulls the vacated slots, so
     * keys stay sorted. The search result follows the convention put relies on: a negative value
     * means absent, and its complement is the insertion point.
     */
    public final int indexOfKey(long key) {
        if (this.garbage) {
            int n = this.size;
            long[] keyArr = this.keys;
            Object[] valueArr = this.values;
            int kept = 0;
            for (int i = 0; i < n; i++) {
                Object value = valueArr[i];
                if (value != Logger2.NULL_LOCK) {
                    if (i != kept) {
                        keyArr[kept] = keyArr[i];
                        valueArr[kept] = value;
                        valueArr[i] = null;
                    }
                    kept++;
                }
            }
            this.garbage = false;
            this.size = kept;
        }
        return Logger2.binarySearchLongs(this.keys, this.size, key);
    }

    public final int size() {
        if (this.garbage) {
            int n = this.size;
            long[] keyArr = this.keys;
            Object[] valueArr = this.values;
            int kept = 0;
            for (int i = 0; i < n; i++) {
                Object value = valueArr[i];
                if (value != Logger2.NULL_LOCK) {
                    if (i != kept) {
                        keyArr[kept] = keyArr[i];
                        valueArr[kept] = value;
                        valueArr[i] = null;
                    }
                    kept++;
                }
            }
            this.garbage = false;
            this.size = kept;
        }
        return this.size;
    }

    /**
     * Needs no compaction, because deleted slots keep their keys and are recognised by the
     * sentinel. A missing key, a deleted key and a stored null all return null.
     */
    public final Object get(long key) {
        int i = Logger2.binarySearchLongs(this.keys, this.size, key);
        if (i >= 0) {
            Object value = this.values[i];
            if (value != Logger2.NULL_LOCK) {
                return value;
            }
        }
        return null;
    }

    /**
     * After the bounds check, the map is compacted so that positions count only live entries in
     * ascending key order.
     */
    public final long keyAt(int index) {
        if (index >= 0 && index < this.size) {
            if (this.garbage) {
                int n = this.size;
                long[] keyArr = this.keys;
                Object[] valueArr = this.values;
                int kept = 0;
                for (int i = 0; i < n; i++) {
                    Object value = valueArr[i];
                    if (value != Logger2.NULL_LOCK) {
                        if (i != kept) {
                            keyArr[kept] = keyArr[i];
                            valueArr[kept] = value;
                            valueArr[i] = null;
                        }
                        kept++;
                    }
                }
                this.garbage = false;
                this.size = kept;
            }
            return this.keys[index];
        }
        Errors.throwIllegalArgumentMessage("Expected index to be within 0..size()-1, but was " + index);
        return 0;
    }

    /**
     * Inserts in sorted position. It overwrites an existing key, reuses a deleted slot at the
     * insertion point, compacts when full and garbage exists, grows when still full, and otherwise
     * shifts the tail right.
     */
    public final void put(long key, Object value) {
        int i;
        Object deleted = Logger2.NULL_LOCK;
        LongSparseMap l = this;
        int found = Logger2.binarySearchLongs(l.keys, l.size, key);
        // A found slot is overwritten even if it held the sentinel, which revives the key.
        if (found >= 0) {
            l.values[found] = value;
            return;
        }
        int index = ~found;
        if (index < l.size) {
            // A deleted slot at the insertion point can take the new key without shifting, because
            // the key still sorts between its neighbours.
            if (l.values[index] == deleted) {
                l.keys[index] = key;
                l.values[index] = value;
                return;
            }
        }
        // Compaction is worth doing only when the arrays are full. The insertion index is searched
        // again because entries have moved.
        if (l.garbage) {
            if (l.size >= l.keys.length) {
                int n = l.size;
                long[] keyArr = l.keys;
                Object[] valueArr = l.values;
                int kept = 0;
                for (int j = 0; j < n; j++) {
                    Object current = valueArr[j];
                    if (current != deleted) {
                        if (j != kept) {
                            keyArr[kept] = keyArr[j];
                            valueArr[kept] = current;
                            valueArr[j] = null;
                        }
                        kept++;
                    }
                }
                l.garbage = false;
                l.size = kept;
                index = ~Logger2.binarySearchLongs(l.keys, kept, key);
            }
        }
        // Growth uses the same rounding. For example, size 14 gives 120 bytes, which rounds up to
        // 244, giving 30 slots.
        if (l.size >= l.keys.length) {
            int bytes = (l.size + 1) * 8;
            i = 4;
            while (true) {
                if (i >= 32) {
                    break;
                }
                int candidate = (1 << i) - 12;
                if (bytes <= candidate) {
                    bytes = candidate;
                    break;
                }
                i++;
            }
            int capacity = bytes / 8;
            l.keys = Arrays.copyOf(l.keys, capacity);
            l.values = Arrays.copyOf(l.values, capacity);
        }
        // When inserting before the end, entries from index up to size move one slot right in both
        // arrays to open the position.
        if (l.size - index != 0) {
            long[] keyArr = l.keys;
            ArraysKt.n(keyArr, keyArr, index + 1, index, l.size);
            Object[] ref = l.values;
            ArraysKt.copyInto(ref, ref, index + 1, index, l.size);
        }
        l.keys[index] = key;
        l.values[index] = value;
        l.size++;
    }

    public final Object valueAt(int index) {
        if (index >= 0 && index < this.size) {
            if (this.garbage) {
                int n = this.size;
                long[] keyArr = this.keys;
                Object[] valueArr = this.values;
                int kept = 0;
                for (int i = 0; i < n; i++) {
                    Object value = valueArr[i];
                    if (value != Logger2.NULL_LOCK) {
                        if (i != kept) {
                            keyArr[kept] = keyArr[i];
                            valueArr[kept] = value;
                            valueArr[i] = null;
                        }
                        kept++;
                    }
                }
                this.garbage = false;
                this.size = kept;
            }
            return this.values[index];
        }
        Errors.throwIllegalArgumentMessage("Expected index to be within 0..size()-1, but was " + index);
        return null;
    }

    @Override
    public final String toString() {
        if (size() <= 0) {
            return "{}";
        }
        // The builder is pre-sized at 28 characters per entry. size() has already compacted, so
        // keyAt and valueAt walk only live entries.
        StringBuilder buf = new StringBuilder(this.size * 28);
        buf.append('{');
        int i0 = 0;
        int count = this.size;
        while (true) {
            int i = i0;
            if (i >= count) {
                buf.append('}');
                return buf.toString();
            }
            if (i > 0) {
                buf.append(", ");
            }
            long key = keyAt(i);
            buf.append(key);
            buf.append('=');
            Object value = valueAt(i);
            if (value != buf) {
                buf.append(value);
            } else {
                buf.append("(this Map)");
            }
            i0 = i + 1;
        }
    }
}
