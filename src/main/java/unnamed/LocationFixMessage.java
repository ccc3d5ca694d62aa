/*
 * Decodes a protobuf-style message one field at a time. parseUnknownField matches the raw tag and
 * reads latitude, longitude and altitude as doubles, a label string, four nested records and a
 * varint quality. It returns false for any other tag.
 */
package unnamed;

import java.io.IOException;

public final class LocationFixMessage extends ProtoMessage3
{
    public double latitude, longitude, altitude;
    public String label;
    public LocationRecord4 startSegment;
    public LocationRecord4 endSegment;
    public ProtoRecord extras;
    public ProtoRecord metadata;
    public int quality;

    @Override
    public final boolean parseUnknownField(int tag, ProtoReader reader)
            throws IOException
    {
        int limit;
        switch (tag) {
            // Tags 9, 17 and 25 are fields 1 to 3 with wire type 1; the reads here are doubles.
            case 9:
                this.latitude = reader.readDouble();
                return true;
            case 17:
                this.longitude = reader.readDouble();
                return true;
            case 25:
                this.altitude = reader.readDouble();
                return true;
            // Tag 34 is field 4 with wire type 2, a length-delimited string.
            case 34:
                this.label = reader.readString();
                return true;
            // Tags 42, 50, 58 and 66 are fields 5 to 8, each a length-delimited nested record. The
            // value from readLimit goes back to endLimit after the record merges, and each pair
            // must stay balanced around its merge.
            case 42:
                limit = ProtoMessage3.readLimit(reader);
                LocationRecord4 startRecord = new LocationRecord4();
                startRecord.mergeFrom(reader);
                // A repeated tag replaces the earlier record instead of merging into it.
                startSegment = startRecord;
                ProtoMessage3.endLimit(limit, reader);
                return true;
            case 50:
                limit = ProtoMessage3.readLimit(reader);
                LocationRecord4 endRecord = new LocationRecord4();
                endRecord.mergeFrom(reader);
                endSegment = endRecord;
                ProtoMessage3.endLimit(limit, reader);
                return true;
            case 58:
                limit = ProtoMessage3.readLimit(reader);
                ProtoRecord extrasRecord = new ProtoRecord();
                extrasRecord.mergeFrom(reader);
                extras = extrasRecord;
                ProtoMessage3.endLimit(limit, reader);
                return true;
            case 66:
                limit = ProtoMessage3.readLimit(reader);
                ProtoRecord metadataRecord = new ProtoRecord();
                metadataRecord.mergeFrom(reader);
                metadata = metadataRecord;
                ProtoMessage3.endLimit(limit, reader);
                return true;
            // Tag 72 is field 9 with wire type 0, a varint.
            case 72:
                this.quality = reader.readRawVarint32();
                return true;
        }
        return false;
    }
}
