/*
 * Adapts a ChannelInputStream to java.io.InputStream, forwarding available, both read forms and
 * close unchanged to the source.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class StreamReader extends InputStream {
    public final ChannelInputStream source;

    public StreamReader(ChannelInputStream source) {
        this.source = source;
    }

    @Override
    public final int available() throws IOException {
        return this.source.available();
    }

    @Override
    public final void close() throws IOException {
        // InputStream.close does nothing, so the real release is the source's close.
        super.close();
        this.source.close();
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) {
        return this.source.read(buffer, offset, length);
    }

    @Override
    public final int read() {
        return this.source.read();
    }
}
