/*
 * Serializes thirteen optional string fields as protobuf string fields numbered 1 to 13, in
 * ascending field order.
 */
package unnamed;

public final class ProtoMessage extends ProtoMessage3 {

    public String value1;
    public String value2;
    public String value3;
    public String value4;
    public String value5;
    public String value6;
    public String value7;
    public String value8;
    public String value9;
    public String value10;
    public String value11;
    public String value12;
    public String value13;

    @Override
    public final void writeTo(final ByteWriterV2 writer) {
        // Null and empty strings are both skipped, so an empty value cannot be told apart from an
        // absent one after a round trip.
        if (ByteUtils.isNotEmpty(this.value1))
            writer.writeString(1, this.value1);
        if (ByteUtils.isNotEmpty(this.value2))
            writer.writeString(2, this.value2);
        if (ByteUtils.isNotEmpty(this.value3))
            writer.writeString(3, this.value3);
        if (ByteUtils.isNotEmpty(this.value4))
            writer.writeString(4, this.value4);
        if (ByteUtils.isNotEmpty(this.value5))
            writer.writeString(5, this.value5);
        if (ByteUtils.isNotEmpty(this.value6))
            writer.writeString(6, this.value6);
        if (ByteUtils.isNotEmpty(this.value7))
            writer.writeString(7, this.value7);
        if (ByteUtils.isNotEmpty(this.value8))
            writer.writeString(8, this.value8);
        if (ByteUtils.isNotEmpty(this.value9))
            writer.writeString(9, this.value9);
        if (ByteUtils.isNotEmpty(this.value10))
            writer.writeString(10, this.value10);
        if (ByteUtils.isNotEmpty(this.value11))
            writer.writeString(11, this.value11);
        if (ByteUtils.isNotEmpty(this.value12))
            writer.writeString(12, this.value12);
        if (ByteUtils.isNotEmpty(this.value13))
            writer.writeString(13, this.value13);
    }
}
