/*
 * A final BaseSegment subclass that hands its byte array and size straight to BaseSegment.
 */
package unnamed;

public final class ByteSegment extends BaseSegment {

    public ByteSegment(byte[] bytes, int size) {
        super(bytes, size);
    }
}
