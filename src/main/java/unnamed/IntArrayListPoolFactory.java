/*
 * Pool factory for IntArrayBatch objects: create gives a batch with an empty list, and recycle
 * hands every int[] in that list back to IntArrayPoolHolder.pool before emptying it, so a reused
 * batch starts empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class IntArrayListPoolFactory extends PooledObjectFactory {
    public IntArrayListPoolFactory(int i) {
        super(i);
    }

    @Override
    public final Object create() {
        IntArrayBatch batch = new IntArrayBatch();
        batch.arrays = new ArrayList();
        return batch;
    }

    @Override
    public final Object recycle(Object obj) {
        IntArrayBatch batch = (IntArrayBatch) obj;
        ArrayList arrayList = batch.arrays;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            IntArrayPoolHolder.pool.release((int[]) it.next());
        }
        // Cleared only after the loop, so the batch no longer refers to arrays the shared pool may
        // give out again.
        arrayList.clear();
        return batch;
    }
}
