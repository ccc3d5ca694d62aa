/*
 * Bounded LIFO pool whose items array holds pooled objects in slots 0 to size-1. release and
 * releaseIfAbsent push onto the top while room remains and otherwise drop the object, and acquire
 * pops the most recently pushed one or returns null when empty. Only releaseIfAbsent checks, by
 * identity, that the object is not already pooled.
 */
package unnamed;

public class ObjectPool {
    public final Object[] items;
    public final int mode;
    public int size;

    /**
     * Stores maxSize in mode and allocates 256 slots on both switch branches.
     */
    public ObjectPool(byte mode, int maxSize) {
        this.mode = maxSize;
        switch (maxSize) {
            case 2:
                this.items = new Object[256];
                break;
            default:
                this.items = new Object[256];
                break;
        }
    }

    public ObjectPool(int maxSize) {
        this.mode = 0;
        if (maxSize <= 0) {
            // If the helper returns instead of throwing, throw null still aborts construction with
            // a NullPointerException.
            Errors.throwIllegalArgumentMessage("The max pool size must be > 0");
            throw null;
        }
        this.items = new Object[maxSize];
    }

    public Object acquire() {
        if (this.size > 0) {
            int pos = this.size - 1;
            Object item = this.items[pos];
            // getClass() throws NullPointerException if a null had been released into this slot.
            item.getClass();
            // Clearing the slot drops the pool's reference to the handed-out object.
            this.items[pos] = null;
            this.size--;
            return item;
        }
        return null;
    }

    public boolean releaseIfAbsent(Object obj) {
        // Linear identity scan, so each call costs O(size) and equal but distinct objects can both
        // be pooled.
        for (int i = 0; i < this.size; i++) {
            if (this.items[i] == obj) {
                Errors.throwIllegalState("Already in the pool!");
                return false;
            }
        }
        // A full pool returns false and the object is not kept.
        if (this.size < this.items.length) {
            this.items[this.size] = obj;
            this.size++;
            return true;
        }
        return false;
    }

    public void release(Object obj) {
        // Both branches behave the same: append when there is room, otherwise drop silently, with
        // no duplicate check.
        switch (this.mode) {
            case 1:
                if (this.size < this.items.length) {
                    this.items[this.size] = obj;
                    this.size++;
                }
                return;
            default:
                if (this.size < this.items.length) {
                    this.items[this.size] = obj;
                    this.size++;
                }
                return;
        }
    }

}
