/*
 * Message holding a boolean flag and a string label, filled from wire tags in parseUnknownField.
 */
package unnamed;

public final class ExtraData extends ProtoMessage2 {
    public boolean flag;
    public String label;


    // Tags are raw wire tags: 8 = field 1 (varint), 18 = field 2 (length-delimited)
    @Override
    public final boolean parseUnknownField(int tag, ProtoReader reader) {
        // Tags other than 8 and 18 are skipped and still report success.
        if (tag != 8) {
            if (tag != 18) {
                reader.skipField(tag);
                return true;
            }
            this.label = reader.readString();
            return true;
        }
        // Any nonzero varint counts as true.
        this.flag = reader.readInt64() != 0L;
        return true;
    }
}
