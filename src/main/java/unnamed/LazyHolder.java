/*
 * Computes a value once, through the subclass's create, and returns the same value on later calls.
 * The lock lets only one thread run the first computation, and volatile makes the stored value
 * visible to every thread.
 */
package unnamed;

public abstract class LazyHolder {
    public final Object lock = new Object();
    public volatile Object value;

    // Double-checked lazy initialisation of the value.
    public final Object getOrCreate() {
        Object obj;
        Object obj2 = this.value;
        if (obj2 == null) {
            synchronized (this.lock) {
                obj = this.value;
                // A null from create is not kept, so create runs again on the next call.
                if (obj == null) {
                    obj = create();
                    this.value = obj;
                }
            }
        }
        return this.value;
    }

    public abstract Object create();
}
