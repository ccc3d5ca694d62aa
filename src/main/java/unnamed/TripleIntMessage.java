/*
 * Serializes three ints under field numbers 1, 2 and 3. Each is written only when non-zero, so an
 * all-zero message writes nothing.
 */
package unnamed;

public final class TripleIntMessage extends ProtoMessage3 {
    public int firstValue;
    public int secondValue;
    public int thirdValue;

    @Override // unnamed.ProtoMessage3
    public final void writeTo(ByteWriterV2 writer) {
        int i = this.firstValue;
        if (i != 0) {
            writer.writeInt(1, i);
        }
        int i2 = this.secondValue;
        if (i2 != 0) {
            writer.writeInt(2, i2);
        }
        int i3 = this.thirdValue;
        if (i3 != 0) {
            writer.writeInt(3, i3);
        }
    }
}
