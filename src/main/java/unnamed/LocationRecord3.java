/*
 * Decodes one location record from the protobuf wire format into nested messages, two repeated
 * lists and a raw payload. Each length-delimited sub-message follows the same steps. The length
 * prefix is read, a new message merges from the reader, and that length is then passed to popLimit
 * before the next tag. Fields 1 and 2 are consumed without being kept, and unrecognised tags are
 * skipped.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Protobuf-style message; each case in parseUnknownField handles one field tag, and every tag,
 * known or unknown, returns true.
 */
public final class LocationRecord3 extends ProtoMessage3 {
    public ArrayList records;
    public SummaryMessage summary;
    public DetailMessage detail;
    public LocationMessage location;
    public ExtraMessage extra;
    public ArrayList entries;
    public byte[] payload;

    @Override
    public final boolean parseUnknownField(int tag, ProtoReader reader) throws IOException {
        // tag = (field number << 3) | wire type
        switch (tag) {
            // Field 1, a varint: read only to move past it, and the value is dropped.
            case 8:
                reader.readRawVarint32();
                return true;
            // Field 2, a string: consumed and dropped.
            case 18:
                reader.readString();
                return true;
            // Field 3, length-delimited: a repeated RecordEntry. The list is created on the first
            // occurrence, and each occurrence appends one entry.
            case 26:
                if (records == null) {
                    records = new ArrayList<>();
                }
                int len = ProtoMessage3.readLength(reader);
                ArrayList recordList = records;
                RecordEntry entry = new RecordEntry();
                // The entry gets 1, 2 and 3 before merging, so it keeps them for any of these
                // fields the merge does not set.
                entry.primaryValue = 1L;
                entry.secondaryValue = 2L;
                entry.code = 3;
                entry.mergeFrom(reader);
                recordList.add(entry);
                ProtoMessage3.popLimit(len, reader);
                return true;
            // Field 4: a single SummaryMessage. A later occurrence replaces the earlier one
            // instead of merging into it.
            case 34:
                int len2 = ProtoMessage3.readLength(reader);
                SummaryMessage summaryMessage = new SummaryMessage();
                // items starts as an empty list before the merge.
                summaryMessage.items = new ArrayList<>();
                summaryMessage.mergeFrom(reader);
                summary = summaryMessage;
                ProtoMessage3.popLimit(len2, reader);
                return true;
            // Fields 5, 6 and 7 (tags 42, 50 and 58) follow the same replace-on-repeat pattern for
            // detail, location and extra.
            case 42:
                int len3 = ProtoMessage3.readLength(reader);
                DetailMessage detailMessage = new DetailMessage();
                detailMessage.mergeFrom(reader);
                detail = detailMessage;
                ProtoMessage3.popLimit(len3, reader);
                return true;
            case 50:
                int len4 = ProtoMessage3.readLength(reader);
                LocationMessage locationMessage = new LocationMessage();
                locationMessage.mergeFrom(reader);
                location = locationMessage;
                ProtoMessage3.popLimit(len4, reader);
                return true;
            case 58:
                int len5 = ProtoMessage3.readLength(reader);
                ExtraMessage extraMessage = new ExtraMessage();
                extraMessage.mergeFrom(reader);
                extra = extraMessage;
                ProtoMessage3.popLimit(len5, reader);
                return true;
            // Field 8: repeated LocationFixMessage entries, appended like field 3.
            case 66:
                if (entries == null) {
                    entries = new ArrayList<>();
                }
                int len6 = ProtoMessage3.readLength(reader);
                ArrayList entryList = entries;
                ProtoMessage3 fix = new LocationFixMessage();
                fix.mergeFrom(reader);
                entryList.add(fix);
                ProtoMessage3.popLimit(len6, reader);
                return true;
            // Field 15 as bytes, since 15 << 3 | 2 = 122; a repeat overwrites the payload.
            case 122:
                payload = reader.readBytes();
                return true;
            // Unrecognised tags are skipped through the reader, so unknown fields do not stop
            // parsing.
            default:
                reader.skipField(tag);
                return true;
        }
    }
}
