/*
 * Guards state records with one global lock. compareAndSetRecord stores the snapshot and
 * increments the version only when the version equals the expected value: with version 4,
 * expecting 4 sets it to 5 and returns true, expecting 3 returns false.
 */
package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateSet;

public abstract class SnapshotHelpers {
    public static final Object LOCK = new Object();

    public static final boolean compareAndSetRecord(StateRecord record, int i, Snapshot snapshot) {
        boolean z;
        synchronized (LOCK) {
            int i2 = record.version;
            if (i2 == i) {
                record.value = snapshot;
                z = true;
                record.version = i2 + 1;
            } else {
                z = false;
            }
        }
        return z;
    }

    public static final StateRecord firstRecord(SnapshotStateSet snapshotStateSet) {
        StateRecord stateRecord = snapshotStateSet.a;
        return (StateRecord) PoolRegistry.get(stateRecord, snapshotStateSet);
    }
}
