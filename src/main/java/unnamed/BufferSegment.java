/*
 * Holds a slice of a byte array between pos and limit, linked into a doubly linked chain. The
 * no-argument constructor gives an owning segment with a fresh 8192-byte array. sharedCopy returns
 * non-owning views of the same array and counts them in a shared VolatileCounter. writeTo moves
 * bytes from this segment's front to an owning sink, and first compacts the sink when its tail is
 * too short.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.ArraysKt;

public final class BufferSegment {
    public final byte[] data;
    public boolean owner;
    public BufferSegment prev;
    public int pos;
    public int limit;
    public BufferSegment next;
    public VolatileCounter sharedInfo;

    public BufferSegment() {
        this.data = new byte[8192];
        this.owner = true;
        this.sharedInfo = null;
    }

    public BufferSegment(byte[] data, int pos, int limit, VolatileCounter sharedInfo) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.sharedInfo = sharedInfo;
        // Views never own the array, so writeTo refuses them as a sink.
        this.owner = false;
    }

    public final int size() {
        return this.limit - this.pos;
    }

    public final byte getByte(int i) {
        // Index i counts from pos, so getByte(0) reads the first unread byte.
        return this.data[this.pos + i];
    }

    public final BufferSegment pop() {
        // Returned so the caller gets the successor, or null at the chain's end.
        BufferSegment next = this.next;
        BufferSegment prev = this.prev;
        if (prev != null) {
            prev.next = this.next;
        }
        BufferSegment next2 = this.next;
        if (next2 != null) {
            next2.getClass();
            next2.prev = this.prev;
        }
        this.next = null;
        this.prev = null;
        return next;
    }

    public final void push(BufferSegment newSegment) {
        newSegment.getClass();
        // Inserts after this one: for A<->B, A.push(N) gives A<->N<->B.
        newSegment.prev = this;
        newSegment.next = this.next;
        BufferSegment next = this.next;
        if (next != null) {
            next.prev = newSegment;
        }
        this.next = newSegment;
    }

    public final BufferSegment sharedCopy() {
        VolatileCounter sharedInfo = this.sharedInfo;
        // The counter is created on the first copy and then shared by the original and every later
        // copy.
        if (sharedInfo == null) {
            BufferSegment segment = SegmentPool.SENTINEL;
            sharedInfo = new VolatileCounter();
            this.sharedInfo = sharedInfo;
        }

        int pos = this.pos;
        int limit = this.limit;
        // Each copy raises the count; a positive count later stops writeTo from compacting the
        // shared array.
        VolatileCounter.UPDATER.incrementAndGet(sharedInfo);
        Unit unit = Unit.INSTANCE;

        return new BufferSegment(this.data, pos, limit, sharedInfo);
    }

    public final void writeTo(BufferSegment sink, int byteCount) {
        sink.getClass();
        if (!sink.owner) {
            Errors.throwIllegalState("only owner can write");
            return;
        }

        int newLimit = sink.limit;
        // For limit 8000 and 500 bytes the tail is too short, so the sink must shift its data to
        // index 0.
        if (newLimit + byteCount > 8192) {
            VolatileCounter sharedInfo = sink.sharedInfo;
            if (sharedInfo != null && sharedInfo.value > 0) {
                throw new IllegalArgumentException();
            }

            byte[] sinkData = sink.data;
            // After the shift the sink holds limit - pos plus byteCount bytes, which must fit in
            // 8192.
            if (sink.limit + byteCount - sink.pos > 8192) {
                throw new IllegalArgumentException();
            }

            // Shift the sink's bytes to the start of its array
            ArraysKt.p(sinkData, sinkData, sink.pos, sink.limit);

            // Once the data starts at 0, the new limit equals the number of bytes the sink held.
            newLimit = sink.limit - sink.pos;
            sink.limit = newLimit;
            sink.pos = 0;
        }

        ArraysKt.copyInto(this.data, sink.data, newLimit, this.pos, this.pos + byteCount);
        sink.limit += byteCount;
        // Both markers advance, so the bytes move rather than duplicate.
        this.pos += byteCount;
    }
}
