/*
 * Observable mutable value stored as a chain of StateRecords tagged with snapshot ids, read and
 * written through SnapshotKernel. getValue reads the record visible to the current snapshot.
 * setValue fills a writable record under the kernel lock and then reports the write. mergeRecords
 * settles conflicting writes from two snapshots using the mutation policy.
 */
package unnamed;

import kotlin.Unit;

public abstract class SnapshotMutableStateImpl extends StateFlags implements SnapshotMutableState {
    public StateRecord head;
    public final MutationPolicy policy;

    public SnapshotMutableStateImpl(Object value, MutationPolicy policy) {
        this.policy = policy;
        SnapshotMetadata currentSnapshot = SnapshotKernel.currentSnapshot();
        StateRecord firstStateRecord = new StateRecord(currentSnapshot.getId(), value);
        // The head carries the creating snapshot's id. Only when that snapshot is not the global
        // one is a second record, with id 1 and the same value, linked behind it.
        if (!(currentSnapshot instanceof GlobalSnapshot)) {
            firstStateRecord.next = new StateRecord(1L, value);
        }
        this.head = firstStateRecord;
    }

    @Override
    public final MutationPolicy getPolicy() {
        return this.policy;
    }

    @Override
    public final StateRecordBase getFirstStateRecord() {
        return this.head;
    }

    @Override
    public final StateRecordBase mergeRecords(StateRecordBase previous, StateRecordBase current, StateRecordBase applied) {
        StateRecord previousRecord = (StateRecord) previous;
        StateRecord currentRecord = (StateRecord) current;
        StateRecord appliedRecord = (StateRecord) applied;
        if (this.policy.equivalent(currentRecord.value, appliedRecord.value)) {
            return current;
        }
        return null;
    }

    @Override
    public final Object getValue() {
        return ((StateRecord) SnapshotKernel.readable(this.head, this)).value;
    }

    @Override
    public final void setFirstStateRecord(StateRecordBase value) {
        this.head = (StateRecord) value;
    }

    @Override
    public final void setValue(Object value) {
        StateRecord record = (StateRecord) SnapshotKernel.current(this.head);
        // Writing an equivalent value does nothing: no record is touched and no write is reported.
        if (!this.policy.equivalent(record.value, value)) {
            StateRecord first = this.head;
            Unit unit;
            SnapshotMetadata newSnapshot;
            // The record is fetched and filled while holding SnapshotKernel.lock, but notifyWrite
            // runs only after the lock is released.
            synchronized (SnapshotKernel.lock) {
                SnapshotMetadata currentSnapshot = SnapshotKernel.currentSnapshot();
                StateRecord newRecord = (StateRecord) SnapshotKernel.overwritableRecord(first, this, currentSnapshot, record);
                newRecord.value = value;
                newSnapshot = currentSnapshot;
                unit = Unit.INSTANCE;
            }
            SnapshotKernel.notifyWrite(newSnapshot, this);
        }
    }

    @Override
    public final String toString() {
        Object value = ((StateRecord) SnapshotKernel.current(this.head)).value;
        return "MutableState(value=" + value + ")@" + hashCode();
    }
}
