/*
 * Decodes a protobuf message one tag at a time, where each tag is the field number times 8 plus
 * wire type 2, e.g. 10 is field 1 and 82 is field 10. Most tags store a string in the field of the
 * same number. Tags 26 and 90 (fields 3 and 11) are read and dropped. Tag 82 appends a nested
 * ProtoStream4, and unknown tags are skipped.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class ProtoRequest extends ProtoMessage2 {
    public String field1;
    public String field2;
    public String field4;
    public String field5;
    public String field6;
    public String field7;
    public String field8;
    public String field9;
    public ArrayList field10;
    public String field12;
    public String field13;
    public String field14;

    @Override
    public final boolean parseUnknownField(int tag, ProtoReader reader) throws IOException {
        switch (tag) {
            case 10:
                field1 = reader.readString();
                return true;
            case 18:
                field2 = reader.readString();
                return true;
            case 26:
                // Read only to move past field 3; the value is not kept.
                reader.readString();
                return true;
            case 34:
                field4 = reader.readString();
                return true;
            case 42:
                field5 = reader.readString();
                return true;
            case 50:
                field6 = reader.readString();
                return true;
            case 58:
                field7 = reader.readString();
                return true;
            case 66:
                field8 = reader.readString();
                return true;
            case 74:
                field9 = reader.readString();
                return true;
            case 82:
                // The list is created on first use, so field10 stays null when no tag 82 appears.
                if (field10 == null) {
                    field10 = new ArrayList<>();
                }
                // The value from beginNested goes back to endNested after the nested merge, so the
                // two calls bracket mergeFrom and must stay paired.
                int limit = beginNested(reader);
                ArrayList formats = field10;
                ProtoMessage2 format = new ProtoStream4();
                format.mergeFrom(reader);
                formats.add(format);
                endNested(limit, reader);
                return true;
            case 90:
                reader.readString();
                return true;
            case 98:
                field12 = reader.readString();
                return true;
            case 106:
                field13 = reader.readString();
                return true;
            case 114:
                field14 = reader.readString();
                return true;
            default:
                // Unknown fields are consumed rather than rejected, so later tags stay readable.
                reader.skipField(tag);
                return true;
        }
    }
}
