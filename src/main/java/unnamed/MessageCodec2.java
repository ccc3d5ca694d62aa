/*
 * Codec selected by kind. decode turns a CachedPayload into a response: kind 0 gives a
 * RecordSetResponse holding a LocationRecordSet, and other kinds give a LocationRecordResponse
 * holding a LocationRecord3. Both paths unpack the body with the payload's options, read it
 * through a ProtoReader limited to its full length and merge it into a fresh message. The two
 * static helpers copy the same six fields into a StateRecordValue, from a ProtoRecord or from a
 * SecondaryRecord.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class MessageCodec2 extends BaseCodec {

    public final int kind;

    /**
     * Writes into dst and returns it, so callers can reuse one target. A null source returns null
     * and leaves dst untouched.
     */
    public static StateRecordValue copyFromRecord(ProtoRecord src, StateRecordValue dst) {
        if (src == null) {
            return null;
        }
        dst.name = src.name;
        dst.label = src.label;
        dst.offset = src.offset;
        dst.scale = src.scale;
        dst.text = src.text;
        dst.count = src.count;
        return dst;
    }

    /**
     * Same six-field copy as copyFromRecord, for SecondaryRecord input; null input returns null
     * without touching target.
     */
    public static StateRecordValue copyFromSecondary(SecondaryRecord data, StateRecordValue target) {
        if (data == null) {
            return null;
        }

        target.name = data.name;
        target.label = data.label;
        target.offset = data.offset;
        target.scale = data.scale;
        target.text = data.text;
        target.count = data.count;

        return target;
    }


    @Override
    public final Compressor encode(Message2 msg) {
        switch (kind) {
            case 0:
                throw null;
            default:
                throw null;
        }
    }

    @Override
    public final Message2 decode(Compressor compressor) {
        switch (kind) {
            case 0: {
                CachedPayload response = (CachedPayload) compressor;
                RecordSetResponse result = new RecordSetResponse();
                byte[] body = response.body;
                // Any failure in unpacking, limiting or parsing is caught and gives status 25 with
                // recordSet unset; success gives status 1.
                try {
                    byte[] bodyBytes = LocationConfig.unpack(body, response.options);
                    int length = bodyBytes.length;
                    ProtoReader stream = new ProtoReader(bodyBytes, length, 1);
                    try {
                        // The limit spans the whole unpacked buffer. An IOException here is
                        // rethrown unchecked and then lands in the outer catch as status 25.
                        stream.pushLimit(length);
                    } catch (IOException e) {
                        throw new IllegalArgumentException(e);
                    }
                    LocationRecordSet msg = new LocationRecordSet();
                    // Records and payload start empty, so a message lacking those fields still
                    // ends with an empty list and an empty array, not nulls.
                    msg.records = new ArrayList();
                    msg.payload = new byte[0];
                    msg.mergeFrom(stream);
                    result.recordSet = msg;
                    result.status = 1;
                } catch (Exception e) {
                    result.status = 25;
                }

                return result;
            }
            default: {
                CachedPayload response = (CachedPayload) compressor;
                LocationRecordResponse parsed = new LocationRecordResponse();
                byte[] body = response.body;
                // Same flow as kind 0, but the parsed record goes into bounds and failures also
                // give status 25.
                try {
                    byte[] data = LocationConfig.unpack(body, response.options);
                    int length = data.length;
                    ProtoReader reader = new ProtoReader(data, length, 0);
                    try {
                        reader.pushLimit(length);
                    } catch (IOException e) {
                        throw new IllegalArgumentException(e);
                    }
                    LocationRecord3 record = new LocationRecord3();
                    record.records = new ArrayList();
                    record.payload = new byte[0];
                    record.mergeFrom(reader);

                    parsed.bounds = record;
                    parsed.status = 1;
                } catch (Exception e) {
                    parsed.status = 25;
                }

                return parsed;
            }
        }
    }
    public MessageCodec2(int kind) {
        super();
        this.kind = kind;
    }
}
