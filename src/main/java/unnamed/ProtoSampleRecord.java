package unnamed;

public final class ProtoSampleRecord extends ProtoMessage3 {
    public long ts;
    public long dur;
    public int flags;

    // Tags of fields 1, 2 and 3 with varint wire type
    @Override
    public final boolean readField(int fieldNumber, ProtoReader reader) {
        switch(fieldNumber) {
            case 8: {
                this.ts = reader.readRawVarint32();
                return true;
            }
            case 16: {
                // Values are read as 32-bit varints, even into the long fields.
                this.dur = reader.readRawVarint32();
                return true;
            }
            case 24: {
                this.flags = reader.readRawVarint32();
                return true;
            }
            default: {
                // Unknown fields are skipped and still count as handled.
                reader.skipField(fieldNumber);
                return true;
            }
        }
    }
}
