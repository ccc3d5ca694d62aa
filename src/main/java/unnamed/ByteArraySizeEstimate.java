/*
 * Estimates size as 24 plus the byte array length, counting a null array as zero.
 */
package unnamed;

public final class ByteArraySizeEstimate implements DataItem {
    public byte[] bytes;

    @Override
    public final long estimateSize() {
        byte[] data = this.bytes;
        int length = data == null ? 0 : data.length;
        return 24 + length;
    }
}
