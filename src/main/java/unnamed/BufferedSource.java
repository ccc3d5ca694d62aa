/*
 * Interface for byte sources that expose a segment buffer, end-of-data checks, single-byte reads,
 * prefetch requests and skipping.
 */
package unnamed;

public interface BufferedSource extends ByteSource {
    boolean isEof();

    SegmentBuffer getBuffer();

    byte readByte();

    boolean request(long byteCount);

    void skip(long count);
}
