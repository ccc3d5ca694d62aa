/*
 * Supplies a fixed default buffer size of 512.
 */
package unnamed;

public abstract class BufferSizes {
    public static int defaultBufferSize() {
        return 512;
    }
}
