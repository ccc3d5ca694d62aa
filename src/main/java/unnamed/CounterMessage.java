/*
 * Protobuf message with two 64-bit fields and one 32-bit field, filled tag by tag as the reader
 * walks the wire data.
 */
package unnamed;

public final class CounterMessage extends ProtoMessage2 {
    public  long fieldOne = 0L;
    public  long fieldTwo = 0L;
    public  int fieldThree = 0;

    @Override
    public final boolean parseUnknownField(int tag, ProtoReader reader) {
        // Tags 8, 16 and 24 are fields 1 to 3 as varints (field number shifted left by 3). Any
        // other tag is skipped and still reported as handled.
        switch (tag) {
            case 8:
                fieldOne = reader.readInt64();
                return true;
            case 16:
                fieldTwo = reader.readInt64();
                return true;
            case 24:
                fieldThree = reader.readRawVarint32();
                return true;
            default:
                reader.skipField(tag);
                return true;
        }
    }
}
