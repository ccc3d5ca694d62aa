/*
 * Immutable list kept as one flat array; every update copies into a new array and returns a new
 * list, leaving this one untouched. Update paths keep the flat form to 32 elements: append and
 * insert beyond that move the items into a PersistentVector with a new 32-slot tail, and a larger
 * appendAll goes through a PersistentBuilder.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

import kotlin.collections.ArraysKt;

public final class ArrayPersistentList extends PersistentList {
    public static final ArrayPersistentList EMPTY = new ArrayPersistentList(new Object[0]);
    public final Object[] items;

    public ArrayPersistentList(Object[] objArr) {
        // The array is used as given, not copied, so callers must not change it later.
        this.items = objArr;
        int length = objArr.length;
    }

    @Override
    public final PersistentList append(Object obj) {
        int size = size();
        Object[] objArr = this.items;
        if (size < 32) {
            Object[] objArrCopyOf = Arrays.copyOf(objArr, size() + 1);
            objArrCopyOf[size()] = obj;
            return new ArrayPersistentList(objArrCopyOf);
        }
        // At 32 elements the array becomes the vector's full first block and the new element opens
        // its tail.
        Object[] tail = new Object[32];
        tail[0] = obj;
        return new PersistentVector(objArr, tail, size() + 1, 0);
    }

    @Override
    public final PersistentList appendAll(Collection collection) {
        int sizeBefore = size();
        // Example: 30 elements plus 2 fit in one 32-slot copy; plus 3 would exceed 32 and go
        // through the builder.
        if (collection.size() + sizeBefore <= 32) {
            int size = size();
            Object[] objArrCopyOf = Arrays.copyOf(this.items, collection.size() + size);
            int size2 = size();
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                objArrCopyOf[size2] = it.next();
                size2++;
            }
            return new ArrayPersistentList(objArrCopyOf);
        }
        PersistentBuilder persistentBuilderBuilder = builder();
        persistentBuilderBuilder.addAll(collection);
        return persistentBuilderBuilder.build();
    }

    @Override
    public final PersistentBuilder builder() {
        return new PersistentBuilder(this, null, this.items, 0);
    }

    @Override
    public final Object get(int i) {
        LogWriter.checkElementIndex(i, size());
        return this.items[i];
    }

    @Override
    public final int getSize() {
        return this.items.length;
    }

    @Override
    public final int indexOf(Object obj) {
        return ArraysKt.indexOf(this.items, obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        return ArraysKt.lastIndexOf(this.items, obj);
    }

    @Override
    public final ListIterator listIterator(int i) {
        LogWriter.checkPositionIndex(i, size());
        return new ArrayListIterator(this.items, i, size());
    }

    @Override
    public final PersistentList insert(int i, Object obj) {
        LogWriter.checkPositionIndex(i, size());
        if (i == size()) {
            return append(obj);
        }
        int size = size();
        Object[] objArr = this.items;
        if (size < 32) {
            Object[] objArr2 = new Object[size() + 1];
            ArraysKt.t(i, objArr, objArr2);
            ArraysKt.copyInto(objArr, objArr2, i + 1, i, size());
            objArr2[i] = obj;
            return new ArrayPersistentList(objArr2);
        }
        // Full-array case: elements i..30 shift right in a same-length copy, the new element fills
        // slot i, and the former element at index 31 opens the tail of a 33-element
        // PersistentVector.
        Object[] objArrCopyOf = Arrays.copyOf(objArr, objArr.length);
        ArraysKt.copyInto(objArr, objArrCopyOf, i + 1, i, size() - 1);
        objArrCopyOf[i] = obj;
        Object obj2 = objArr[31];
        Object[] tail = new Object[32];
        tail[0] = obj2;
        return new PersistentVector(objArrCopyOf, tail, size() + 1, 0);
    }

    @Override
    public final PersistentList removeAt(int i) {
        LogWriter.checkElementIndex(i, size());
        if (size() == 1) {
            return EMPTY;
        }
        int newSize = size() - 1;
        Object[] objArr = this.items;
        // Example: removing index 1 from [a, b, c] keeps [a, b], then copies c into slot 1, giving
        // [a, c].
        Object[] objArrCopyOf = Arrays.copyOf(objArr, newSize);
        ArraysKt.copyInto(objArr, objArrCopyOf, i, i + 1, size());
        return new ArrayPersistentList(objArrCopyOf);
    }

    // Returns the list without the elements the predicate accepts, or this list when it accepts none.
    @Override
    public final PersistentList filter(CollectionPredicate collectionPredicate) {
        int size = size();
        int size2 = size();
        Object[] objArr = this.items;
        Object[] result = objArr;
        boolean copied = false;
        // Once a copy exists, size is the write cursor: the first element the predicate accepts,
        // at index i, triggers the copy and sets the cursor to i, and each later rejected element
        // is written there. Example: [a, b, c, d] with b accepted copies at i = 1, writes c and d,
        // and ends at size 3.
        for (int i = 0; i < size2; i++) {
            Object obj = objArr[i];
            if (((Boolean) collectionPredicate.invoke(obj)).booleanValue()) {
                if (!copied) {
                    result = Arrays.copyOf(objArr, objArr.length);
                    copied = true;
                    size = i;
                }
            } else if (copied) {
                result[size] = obj;
                size++;
            }
        }
        // With no element accepted the cursor still equals size(); with every element accepted it
        // stays 0.
        if (size == size()) {
            return this;
        }
        if (size == 0) {
            return EMPTY;
        }
        return new ArrayPersistentList(ArraysKt.copyOfRange(result, 0, size));
    }

    @Override
    public final PersistentList set(int i, Object obj) {
        LogWriter.checkElementIndex(i, size());
        Object[] objArr = this.items;
        Object[] objArrCopyOf = Arrays.copyOf(objArr, objArr.length);
        objArrCopyOf[i] = obj;
        return new ArrayPersistentList(objArrCopyOf);
    }
}
