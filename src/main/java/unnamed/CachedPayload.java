/*
 * Holds a header, an options object and a raw byte body together as one payload record.
 */
package unnamed;

public final class CachedPayload extends Compressor {

    public AndroidVersion header;

    public PayloadOptions options;

    public byte[] body;
}
