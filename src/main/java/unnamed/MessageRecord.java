/*
 * Serializes up to thirteen string fields to a WireWriter. Each field goes under its own field
 * number, from 1 to 13, in ascending order.
 */
package unnamed;

public final class MessageRecord extends ProtoMessage2 {
    /**
     * stringFieldN is written under field number N. Renaming a field changes nothing on the wire,
     * but changing its number in writeTo changes where a reader finds the value.
     */
    public String stringField1;
    public String stringField2;
    public String stringField3;
    public String stringField4;
    public String stringField5;
    public String stringField6;
    public String stringField7;
    public String stringField8;
    public String stringField9;
    public String stringField10;
    public String stringField11;
    public String stringField12;
    public String stringField13;

    /**
     * Fields that ByteUtils.isNotEmpty rejects are left out of the output entirely rather than
     * written as empty values, so a reader sees such a field as absent. For example, with only
     * stringField3 set, the output holds a single entry with number 3.
     */
    @Override
    public final void writeTo(final WireWriter wireWriter) {
        if (ByteUtils.isNotEmpty(this.stringField1)) {
            wireWriter.writeString(1, this.stringField1);
        }
        if (ByteUtils.isNotEmpty(this.stringField2)) {
            wireWriter.writeString(2, this.stringField2);
        }
        if (ByteUtils.isNotEmpty(this.stringField3)) {
            wireWriter.writeString(3, this.stringField3);
        }
        if (ByteUtils.isNotEmpty(this.stringField4)) {
            wireWriter.writeString(4, this.stringField4);
        }
        if (ByteUtils.isNotEmpty(this.stringField5)) {
            wireWriter.writeString(5, this.stringField5);
        }
        if (ByteUtils.isNotEmpty(this.stringField6)) {
            wireWriter.writeString(6, this.stringField6);
        }
        if (ByteUtils.isNotEmpty(this.stringField7)) {
            wireWriter.writeString(7, this.stringField7);
        }
        if (ByteUtils.isNotEmpty(this.stringField8)) {
            wireWriter.writeString(8, this.stringField8);
        }
        if (ByteUtils.isNotEmpty(this.stringField9)) {
            wireWriter.writeString(9, this.stringField9);
        }
        if (ByteUtils.isNotEmpty(this.stringField10)) {
            wireWriter.writeString(10, this.stringField10);
        }
        if (ByteUtils.isNotEmpty(this.stringField11)) {
            wireWriter.writeString(11, this.stringField11);
        }
        if (ByteUtils.isNotEmpty(this.stringField12)) {
            wireWriter.writeString(12, this.stringField12);
        }
        if (ByteUtils.isNotEmpty(this.stringField13)) {
            wireWriter.writeString(13, this.stringField13);
        }
    }
}
