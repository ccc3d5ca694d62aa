/*
 * Builds a four-slot table with a flat buffer builder and returns the offset that endObject
 * reports.
 */
package unnamed;

public abstract class FlatBufferHelper extends com.loc.x3 {

    public static int addEntry(com.loc.w3 builder, int type_id, int data_id, short count) {
        // startObject(4) reserves four slots, which match slots 0 to 3 filled below.
        builder.startObject(4);
        builder.addInt(2, data_id, 0);
        builder.addInt(1, type_id, 0);
        builder.addShort(3, count, 0);
        // Slot 0 always receives the byte 1, whatever the arguments are.
        builder.addByte(0, (byte)1, 0);
        return builder.endObject();
    }

    public static final int SLOT_FLAGS = 0;

    public static final int SLOT_ID;

    public static final int SLOT_LENGTH = 0;

    public static final int SLOT_OFFSET = 0;

    public static final int SLOT_TYPE = 0;

    public static final int SLOT_COUNT = 0;

    static {
        SLOT_ID = 0;
    }
}
