/*
 * Parses one protobuf message body field by field: parseUnknownField receives each wire tag, fills
 * the matching member and returns true every time, so parsing continues. Tags follow the standard
 * wire layout of field number times 8 plus wire type. 8 is field 1 as a varint, 18 to 66 are
 * fields 2 to 8 as length-delimited data, and 122 is field 15. Fields 3 and 8 repeat and append;
 * fields 4 to 7 are single messages that replace any earlier value.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class ProtoPayload extends ProtoMessage2 {
    public ArrayList entries;
    public ProtoRequest header;
    public FooterMessage footer;
    public ProtoMessage4 trailer;
    public ExtraData summary;
    public ArrayList records;
    public byte[] rawBytes;

    @Override // unnamed.ProtoMessage2
    public final boolean parseUnknownField(int i, ProtoReader protoWireReader) throws IOException {
        if (i != 8) {
            if (i == 18) {
                // Field 2 is read and dropped; the read is still needed to move the reader past
                // it.
                protoWireReader.readString();
                return true;
            } else if (i != 26) {
                if (i == 34) {
                    // Each nested message is parsed between readNestedMessage and finishTag, which
                    // receive the same value; keep the two calls paired around parseFrom.
                    int nestedMessage = ProtoMessage2.readNestedMessage(protoWireReader);
                    ProtoRequest protoGroupField = new ProtoRequest();
                    // The request's field10 list is created empty before its body is parsed.
                    protoGroupField.field10 = new java.util.ArrayList();
                    protoGroupField.parseFrom(protoWireReader);
                    this.header = protoGroupField;
                    ProtoMessage2.finishTag(nestedMessage, protoWireReader);
                    return true;
                } else if (i != 42) {
                    if (i != 50) {
                        if (i == 58) {
                            int nestedMessage3 = ProtoMessage2.readNestedMessage(protoWireReader);
                            ExtraData extraBlob = new ExtraData();
                            extraBlob.parseFrom(protoWireReader);
                            this.summary = extraBlob;
                            ProtoMessage2.finishTag(nestedMessage3, protoWireReader);
                            return true;
                        } else if (i != 66) {
                            if (i != 122) {
                                // Any other tag is skipped so the reader stays aligned on the next
                                // field.
                                protoWireReader.skipField(i);
                                return true;
                            }
                            // Field 15 is kept as raw bytes, and a later occurrence replaces an
                            // earlier one.
                            this.rawBytes = protoWireReader.readBytes();
                            return true;
                        } else {
                            // The records list is created on the first field-8 entry, so it stays
                            // null when the message has none.
                            if (this.records == null) {
                                this.records = new ArrayList();
                            }
                            int nestedMessage4 = ProtoMessage2.readNestedMessage(protoWireReader);
                            ArrayList perMsgData = this.records;
                            ProtoMessage2 protoMessage2 = new GeoMessage();
                            protoMessage2.parseFrom(protoWireReader);
                            perMsgData.add(protoMessage2);
                            ProtoMessage2.finishTag(nestedMessage4, protoWireReader);
                            return true;
                        }
                    }
                    int nestedMessage5 = ProtoMessage2.readNestedMessage(protoWireReader);
                    ProtoMessage4 policyProtoMessage = new ProtoMessage4();
                    policyProtoMessage.parseFrom(protoWireReader);
                    this.trailer = policyProtoMessage;
                    ProtoMessage2.finishTag(nestedMessage5, protoWireReader);
                    return true;
                } else {
                    int nestedMessage6 = ProtoMessage2.readNestedMessage(protoWireReader);
                    FooterMessage noObsData = new FooterMessage();
                    noObsData.parseFrom(protoWireReader);
                    this.footer = noObsData;
                    ProtoMessage2.finishTag(nestedMessage6, protoWireReader);
                    return true;
                }
            } else {
                // Same lazy creation for field 3: entries stays null when no such field appears.
                if (this.entries == null) {
                    this.entries = new ArrayList();
                }
                int nestedMessage7 = ProtoMessage2.readNestedMessage(protoWireReader);
                ArrayList arrays = this.entries;
                CounterMessage protoMessage22 = new CounterMessage();
                // These three values are preset on each new entry before parseFrom runs.
                protoMessage22.fieldOne = 1L;
                protoMessage22.fieldTwo = 2L;
                protoMessage22.fieldThree = 3;
                protoMessage22.parseFrom(protoWireReader);
                arrays.add(protoMessage22);
                ProtoMessage2.finishTag(nestedMessage7, protoWireReader);
                return true;
            }
        } else {
            // Field 1's varint is consumed and discarded.
            protoWireReader.readRawVarint32();
            return true;
        }
    }
}
