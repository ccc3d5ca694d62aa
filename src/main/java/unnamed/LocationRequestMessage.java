/*
 * Serializes a location request as protobuf-style fields 1 to 10 and 15. A field is written only
 * when it differs from zero or null, so default values add no bytes.
 */
package unnamed;

public final class LocationRequestMessage extends ProtoMessage3 {
    public int cellCount;
    public int wifiCount;
    public int mixCount;
    public long timestamp;
    public int accuracyTag;
    public int sourceTag;
    public int signalTag;
    public int cityTag;
    public int indoorTag;
    public GeoPointV1 extraData;
    public int resultTag;

    @Override
    public final void writeTo(ByteWriterV2 writer) {
        if(this.cellCount != 0) {
            // For the three count fields, Integer.MAX_VALUE is sent as 65535; for example,
            // cellCount set to MAX_VALUE writes 65535 under field 1.
            writer.writeInt32(1, this.cellCount==Integer.MAX_VALUE ? 65535 : this.cellCount);
        }
        if(this.wifiCount != 0) {
            writer.writeInt32(2, this.wifiCount==Integer.MAX_VALUE ? 65535 : this.wifiCount);
        }
        if(this.mixCount != 0) {
            writer.writeInt32(3, this.mixCount==Integer.MAX_VALUE ? 65535 : this.mixCount);
        }
        if(this.timestamp != 0L) {
            // Tag and value are written separately: wire type 0 marks a varint, and the long goes
            // out as a raw 64-bit varint.
            writer.writeTag(4, 0);
            writer.writeRawVarint64(this.timestamp);
        }
        if(this.accuracyTag != 0) {
            // Only accuracyTag goes through the unsigned 32-bit writer; the other int fields use
            // writeInt32.
            writer.writeUInt32(5, this.accuracyTag);
        }
        if(this.sourceTag != 0) {
            writer.writeInt32(6, this.sourceTag);
        }
        if(this.signalTag != 0) {
            writer.writeInt32(7, this.signalTag);
        }
        if(this.cityTag != 0) {
            writer.writeInt32(8, this.cityTag);
        }
        if(this.indoorTag != 0) {
            writer.writeInt32(9, this.indoorTag);
        }
        if(this.extraData != null) {
            writer.writeMessage(10, this.extraData);
        }
        // Field 15 follows 10 directly, and numbers 11 to 14 are not written by this class.
        if(this.resultTag != 0) {
            writer.writeInt32(15, this.resultTag);
        }
    }
}
