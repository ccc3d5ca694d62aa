package unnamed;

/**
 * Reads fields 1–6; the doubles at tags 25 and 33 use fixed64 wire type in their tag.
 */
public class ProtoRecord extends ProtoMessage3 {
    public String name, label, text;
    public int count;
    public double scale, offset;
    // Reads one field by its wire tag; returns false for unknown tags.
    @Override
    public boolean parseUnknownField(int tag, ProtoReader reader) {
        switch (tag) {
            case 10:
                this.name = reader.readString();
                return true;
            case 18:
                this.label = reader.readString();
                return true;
            case 25:
                this.scale = reader.readDouble();
                return true;
            case 33:
                this.offset = reader.readDouble();
                return true;
            case 42:
                this.text = reader.readString();
                return true;
            case 48:
                this.count = reader.readRawVarint32();
                return true;
            // Unknown tags return false so the caller decides how to handle them.
            default:
                return false;
        }
    }
}
