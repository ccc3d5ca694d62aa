/*
 * State record holding one payload object. copyFrom adopts another record's payload, and copyAt
 * builds a new record with the id of PoolRegistry.current() rather than the given snapshotId.
 */
package unnamed;

public final class TimedPayloadState extends StateRecordBase {
    public Object payload;

    public TimedPayloadState(long l, Object obj) {
        super(l);
        this.payload = obj;
    }

    @Override
    public final void copyFrom(StateRecordBase value) {
        this.payload = ((TimedPayloadState) value).payload;
    }

    @Override
    public final StateRecordBase copyAt(long snapshotId) {
        return new TimedPayloadState(PoolRegistry.current().getId(), this.payload);
    }
}
