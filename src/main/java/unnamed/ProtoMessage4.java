/*
 * Reads protobuf fields into four ints and a byte array, matching whole tags, each being the field
 * number shifted left three plus the wire type.
 */
package unnamed;

public final class ProtoMessage4 extends ProtoMessage2 {
    public byte[] payload;
    public int signedValue, firstValue, secondValue, thirdValue;
    // Reads one field by its wire tag; unknown tags are skipped.
    @Override public final boolean parseUnknownField(int tag, ProtoReader reader) {
        switch (tag) {
            case 8:
                this.firstValue = reader.readRawVarint32();
                return true;
            case 16:
                this.secondValue = reader.readRawVarint32();
                return true;
            case 24:
                this.thirdValue = reader.readRawVarint32();
                return true;
            // Fields 4, 5 and 7 are read only to move the reader past them; their values are
            // dropped.
            case 32:
                reader.readRawVarint32();
                return true;
            case 42:
                reader.readString();
                return true;
            case 48:
                int it = reader.readRawVarint32();
                // Zigzag decoding maps odd raw values to negatives: 3 becomes -2 and 4 becomes 2.
                this.signedValue = -(it & 1) ^ (it >>> 1);
                return true;
            case 56:
                reader.readInt64();
                return true;
            // Tag 98 is field 12 with wire type 2, read as raw bytes.
            case 98:
                this.payload = reader.readBytes();
                return true;
            default:
                // Still returns true, so the caller treats every tag as handled.
                reader.skipField(tag);
                return true;
        }
    }
}
