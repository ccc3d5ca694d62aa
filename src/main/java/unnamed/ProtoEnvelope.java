/*
 * Writes the envelope's fields to a WireWriter in field-number order. Meta is field 1, each
 * element of the three lists is field 2, 3 or 4, the optional records are fields 5 to 7, and
 * payload is field 15. Null single messages are skipped, but the lists are read without null
 * checks and must be non-null.
 */
package unnamed;

import java.util.ArrayList;

public final class ProtoEnvelope extends ProtoMessage2 {
    public ReportInfoV1 meta;
    public ArrayList primaryItems;
    public byte[] payload;
    public ArrayList secondaryItems;
    public ArrayList tertiaryItems;
    public ProtoRecordE recordE;
    public PayloadV2 recordD;
    public MessageRecord recordG;

    @Override
    public final void mergeFrom(WireWriter outputByteBufferNano) {
        ArrayList arrayList = this.secondaryItems;
        ArrayList arrayList2 = this.primaryItems;
        ReportInfoV1 reportInfoV1 = this.meta;
        if (reportInfoV1 != null) {
            outputByteBufferNano.writeMessage(1, reportInfoV1);
        }
        // Repeated fields go out as one message per element, in list order.
        for (int i = 0; i < arrayList2.size(); i++) {
            outputByteBufferNano.writeMessage(2, (ProtoMessage2) arrayList2.get(i));
        }
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            outputByteBufferNano.writeMessage(3, (ProtoMessage2) arrayList.get(i2));
        }
        for (int i3 = 0; i3 < this.tertiaryItems.size(); i3++) {
            outputByteBufferNano.writeMessage(4, (ProtoMessage2) this.tertiaryItems.get(i3));
        }
        ProtoRecordE protoRecordE = this.recordE;
        if (protoRecordE != null) {
            outputByteBufferNano.writeMessage(5, protoRecordE);
        }
        PayloadV2 payloadV2 = this.recordD;
        if (payloadV2 != null) {
            outputByteBufferNano.writeMessage(6, payloadV2);
        }
        MessageRecord messageRecord = this.recordG;
        if (messageRecord != null) {
            outputByteBufferNano.writeMessage(7, messageRecord);
        }
        // The payload is written only when ByteUtils.hasBytes accepts it, as a length-delimited
        // field. Tag 15 with wire type 2 is followed by the byte count as a varint, then the raw
        // bytes; 3 bytes give the tag, a length of 3 and the bytes.
        if (ByteUtils.hasBytes(this.payload)) {
            byte[] bArr = this.payload;
            outputByteBufferNano.writeTag(15, 2);
            outputByteBufferNano.writeVarint32(bArr.length);
            int length = bArr.length;
            outputByteBufferNano.buffer.write(bArr, 0, length);
        }
    }
}
