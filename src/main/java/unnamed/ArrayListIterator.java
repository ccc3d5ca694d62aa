/*
 * Walks forward and backward over either a range of an Object array or one single element, keeping
 * the cursor in the inherited index field. The superclass's hasNext and hasPrevious bound that
 * cursor by the size each constructor passes up. The mode field, set once by the chosen
 * constructor, decides which branch next and previous take.
 */
package unnamed;

public final class ArrayListIterator extends AbstractIndexIterator {

    /**
     * 0 when source is an Object array, 1 when source is the lone element itself; no other value
     * is ever assigned.
     */
    public final int mode;

    public final Object source;

    public ArrayListIterator(Object[] array, int index, int size) {
        super(index, size);
        mode = 0;
        source = array;
    }

    @Override
    public final Object next() {
        Object result;
        int mode = this.mode;
        Object value = this.source;
        switch (mode) {
            case 0:
                if (hasNext()) {
                    // Post-increment reads first and then moves, so with index 2 this returns
                    // array[2] and leaves index at 3.
                    result = ((Object[]) value)[index++];
                    break;
                } else {
                    Errors.throwNoSuchElement();
                    // This null result is only returned if throwNoSuchElement comes back without
                    // throwing.
                    result = null;
                    break;
                }
            default:
                if (hasNext()) {
                    // The element is the same on every step, so only the cursor moves and the
                    // stored object is returned.
                    index++;
                    result = value;
                    break;
                } else {
                    Errors.throwNoSuchElement();
                    result = null;
                    break;
                }
        }
        return result;
    }

    @Override
    public final Object previous() {
        Object result;
        int mode = this.mode;
        Object value = this.source;
        switch (mode) {
            case 0:
                if (hasPrevious()) {
                    // Pre-decrement mirrors next: from index 3 it steps to 2 and returns array[2],
                    // so a next followed by a previous yields the same element twice.
                    result = ((Object[]) value)[--index];
                    break;
                } else {
                    Errors.throwNoSuchElement();
                    result = null;
                    break;
                }
            default:
                if (hasPrevious()) {
                    index--;
                    result = value;
                    break;
                } else {
                    Errors.throwNoSuchElement();
                    result = null;
                    break;
                }
        }
        return result;
    }

    public ArrayListIterator(Object element, int index) {
        // The range size is fixed at 1 because there is only the one element.
        super(index, 1);
        mode = 1;
        source = element;
    }
}
