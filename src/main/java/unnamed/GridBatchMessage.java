/*
 * Writes a batch message to a ByteWriterV2 in field order 1 to 7, then 15. Single sub-messages are
 * written when present, each list element is written as its own repeated field, and the raw
 * payload is written last.
 */
package unnamed;

import java.util.ArrayList;

public final class GridBatchMessage extends ProtoMessage3 {
    public ArrayList segments;
    public ArrayList points;
    public ArrayList routes;
    public ReportInfoV2 meta;
    public PayloadV1 summary;
    public TripleIntMessage tail;
    public ProtoMessage stats;
    public byte[] payload;

    @Override
    public final void mergeFrom(ByteWriterV2 writer) {
        ArrayList pointList = points;
        ArrayList routeList = routes;

        // Absent sub-messages are skipped, but the three lists are read with size(), so segments,
        // points and routes must be non-null.
        if (meta != null) {
            writer.writeMessage(1, meta);
        }
        // Routes go to field 2 before points (3) and segments (4), keeping field numbers
        // ascending.
        for (int i = 0; i < routeList.size(); i++) {
            writer.writeMessage(2, (ProtoMessage3) routeList.get(i));
        }
        for (int i = 0; i < pointList.size(); i++) {
            writer.writeMessage(3, (ProtoMessage3) pointList.get(i));
        }
        for (int i = 0; i < segments.size(); i++) {
            writer.writeMessage(4, (ProtoMessage3) segments.get(i));
        }
        if (tail != null) {
            writer.writeMessage(5, tail);
        }
        if (summary != null) {
            writer.writeMessage(6, summary);
        }
        if (stats != null) {
            writer.writeMessage(7, stats);
        }
        // The payload is written by hand as length-delimited field 15: a tag with wire type 2, a
        // varint length, then the raw bytes. A 3-byte payload, for example, becomes the tag, the
        // value 3 and the three bytes. It is written only when ByteUtils.hasBytes accepts it.
        if (ByteUtils.hasBytes(payload)) {
            byte[] data = payload;
            writer.writeTag(15, 2);
            writer.writeVarint(data.length);
            writer.out.write(data, 0, data.length);
        }
    }
}
