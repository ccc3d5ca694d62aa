/*
 * Reads three varint fields of a protobuf-style message into ts, dur and flags.
 */
package unnamed;

public final class ProtoSampleRecord extends ProtoMessage3 {
    public long ts;
    public long dur;
    public int flags;

    // Tags of fields 1, 2 and 3 with varint wire type
    @Override
    public final boolean parseUnknownField(int fieldNumber, ProtoReader reader) {
        switch(fieldNumber) {
            case 8: {
                this.ts = reader.readInt64();
                return true;
            }
            case 16: {
                this.dur = reader.readInt64();
                return true;
            }
            case 24: {
                // flags is read as a 32-bit varint, unlike the two 64-bit fields above.
                this.flags = reader.readRawVarint32();
                return true;
            }
            // Any other tag is skipped and still returns true, so parsing continues past unknown
            // fields.
            default: {
                reader.skipField(fieldNumber);
                return true;
            }
        }
    }
}
