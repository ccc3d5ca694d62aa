/*
 * Reads little-endian tables out of a ByteBuffer. getRootAsTable follows the 32-bit offset at the
 * buffer's current position to the root table, and every accessor then reads its field relative to
 * bb_pos. Each accessor looks up its slot through __offset, treats a result of 0 as an absent
 * field, and returns 0 or null in that case. A table built with new must get bb and bb_pos from
 * init or getRootAsTable before any accessor runs.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class BufferTable extends com.loc.x3 {
    public static BufferTable getRootAsTable(ByteBuffer buffer) {
        BufferTable table = new BufferTable();
        // The byte order is set on the caller's buffer itself, so the caller's own later reads are
        // also little-endian.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        int offset = buffer.getInt(buffer.position());
        // The stored offset counts from the current position: position 0 holding 16 puts the root
        // table at byte 16.
        table.bb_pos = buffer.position() + offset;
        table.bb = buffer;
        return table;
    }

    public BufferTable childAt(int i) {
        BufferTable bufferTable = new BufferTable();
        int o = __offset(6);
        if (o != 0) {
            // Each vector element is 4 bytes wide, so element i is read i*4 bytes past the start
            // returned by __vector(o), and __indirect resolves it to the child table's position; i
            // is not checked against the vector length.
            bufferTable.init(__indirect(__vector(o) + i * 4), bb);
            return bufferTable;
        }
        return null;
    }

    public BufferTable entryAt(int i) {
        BufferTable bufferTable = new BufferTable();
        int o = __offset(4);
        if (o != 0) {
            bufferTable.init(__indirect(__vector(o) + i * 4), bb);
            return bufferTable;
        }
        return null;
    }

    /**
     * Repoints this object at the table at absolute position _i in _bb, so one instance can be
     * reused for many tables.
     */
    public void init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
    }

    public long timestamp() {
        int o = __offset(4);
        if (o != 0) {
            // Scalar fields sit at bb_pos plus the offset found for the slot, not at an absolute
            // position.
            return bb.getLong(o + bb_pos);
        }
        return 0;
    }

    public int revision() {
        int o = __offset(6);
        if (o != 0) {
            return bb.getInt(o + bb_pos);
        }
        return 0;
    }

    public int size() {
        int o = __offset(8);
        if (o != 0) {
            return bb.getInt(o + bb_pos);
        }
        return 0;
    }

    public short priority() {
        int o = __offset(10);
        if (o != 0) {
            return bb.getShort(o + bb_pos);
        }
        return 0;
    }

    public byte kind() {
        int o = __offset(12);
        if (o != 0) {
            return bb.get(o + bb_pos);
        }
        return 0;
    }
}
