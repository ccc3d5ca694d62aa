/*
 * A snapshot that only reads: it reports a read observer but no write observer, and it rejects
 * every write with an IllegalStateException. It is freed by reference counting. The count starts
 * at 1 for the creator; retain adds one and release removes one, closing the snapshot when the
 * count reaches zero.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ReadOnlySnapshot extends SnapshotMetadata {
    public final Function1 readObserver;
    public int refCount = 1;

    public ReadOnlySnapshot(long j, EventValue eventValue, Function1 function1) {
        super(j, eventValue);
        this.readObserver = function1;
    }

    @Override // unnamed.SnapshotMetadata
    public final void dispose() {
        // This check stops a second dispose from releasing the creator's reference twice.
        if (this.disposed) {
            return;
        }
        release();
        super.dispose();
    }

    @Override // unnamed.SnapshotMetadata
    public final Function1 getReadObserver() {
        return this.readObserver;
    }

    @Override // unnamed.SnapshotMetadata
    public final Function1 getWriteObserver() {
        return null;
    }

    @Override // unnamed.SnapshotMetadata
    public final boolean isReadOnly() {
        return true;
    }

    @Override // unnamed.SnapshotMetadata
    public final void onStateChanged() {
    }

    @Override // unnamed.SnapshotMetadata
    public final void rejectWrite(StateObject stateObject) {
        ArgumentMapper argumentMapper = PoolRegistry.defaultMapper;
        throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
    }

    @Override // unnamed.SnapshotMetadata
    public final void release() {
        int i = this.refCount - 1;
        this.refCount = i;
        if (i == 0) {
            closeSnapshot();
        }
    }

    @Override // unnamed.SnapshotMetadata
    public final void retain() {
        this.refCount++;
    }

    @Override // unnamed.SnapshotMetadata
    public final SnapshotMetadata takeNestedSnapshot(Function1 function1) {
        // A nested snapshot requires this one to be open. Each nested snapshot gets this
        // snapshot's id, invalid set and parent link, and its new observer is merged with this
        // snapshot's read observer.
        PoolRegistry.ensureOpen(this);
        return new NestedReadOnlySnapshot(this.id, this.invalidSet, PoolRegistry.mergeObservers(function1, this.readObserver, true), this);
    }
}
