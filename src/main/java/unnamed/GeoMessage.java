/*
 * Decodes a protobuf-style location message field by field: three coordinates, a provider string,
 * an extras message, three payload messages and an integer flags value.
 */
package unnamed;

import java.io.IOException;

public final class GeoMessage extends ProtoMessage2 {

    public double latitude;

    public double longitude;

    public double altitude;

    public String provider;

    public ExtrasMessage extras;

    public PayloadMessage payload1;

    public PayloadMessage payload2;

    public PayloadMessage payload3;

    public int flags;

    public GeoMessage() {
    }

    /**
     * Tags are written as (field number << 3) | wire type.
     */
    @Override
    public final boolean parseUnknownField(final int tag,
                                           final ProtoReader reader) throws IOException {
        // Field tags are the field number shifted left by 3, combined with the wire type: 1 for
        // 64-bit doubles, 2 for length-delimited strings and messages, 0 for varints. For example,
        // field 5 with wire type 2 is tag 42.
        switch (tag) {
            // Fields 1 to 3 are read with readDouble under wire type 1.
            case (1 << 3) | (1 << 0):
                this.latitude = reader.readDouble();
                break;
            case (2 << 3) | (1 << 0):
                this.longitude = reader.readDouble();
                break;
            case (3 << 3) | (1 << 0):
                this.altitude = reader.readDouble();
                break;
            case (4 << 3) | (2 << 0): {
                this.provider = reader.readString();
                break;
            }
            case (5 << 3) | (2 << 0): {
                // The value from readLength is handed back to popLimit after the nested message is
                // read, so the reader's bounds are restored before the next field. The field is
                // assigned only after readFrom returns.
                final int key = ProtoMessage2.readLength(reader);
                final ExtrasMessage extras = new ExtrasMessage();
                extras.readFrom(reader);

                this.extras = extras;
                ProtoMessage2.popLimit(key, reader);
                break;
            }
            case (6 << 3) | (2 << 0): {
                final int key = ProtoMessage2.readLength(reader);
                final PayloadMessage payload = new PayloadMessage();
                payload.readFrom(reader);

                // A repeated occurrence of the same tag replaces the earlier payload rather than
                // merging into it.
                this.payload1 = payload;
                ProtoMessage2.popLimit(key, reader);
                break;
            }
            case (7 << 3) | (2 << 0): {
                final int key = ProtoMessage2.readLength(reader);
                final PayloadMessage payload = new PayloadMessage();
                payload.readFrom(reader);

                this.payload2 = payload;
                ProtoMessage2.popLimit(key, reader);
                break;
            }
            case (8 << 3) | (2 << 0): {
                final int key = ProtoMessage2.readLength(reader);
                final PayloadMessage payload = new PayloadMessage();
                payload.readFrom(reader);

                this.payload3 = payload;
                ProtoMessage2.popLimit(key, reader);
                break;
            }
            case (9 << 3) | (0 << 0):
                // The flags field is read as a raw 32-bit varint.
                this.flags = reader.readRawVarint32();
                break;
            default:
                // Returning false tells the caller that this tag was not consumed here.
                return false;
        }
        return true;
    }
}
