/*
 * Adapts a byte channel Element to a blocking java.io.InputStream. Each read first returns -1 for
 * a channel closed for reading. If the read buffer is empty, it blocks the calling thread on a
 * ReadTask, then copies from the buffer. close hands the channel to CellUtils.
 */
package unnamed;

import java.io.InputStream;

import kotlin.coroutines.EmptyCoroutineContext;

public final class ChannelInputStream extends InputStream {
    public final Element channel;

    public ChannelInputStream(Element element) {
        this.channel = element;
    }

    @Override
    public final void close() {
        CellUtils.closeChannel(channel);
    }

    @Override
    public final int read(byte[] bytes, int off, int len) {
        Element channel = this.channel;
        if (channel.isClosedForRead()) {
            return -1;
        }
        // The buffer is refilled only when empty, so bytes already buffered are returned without
        // blocking.
        if (channel.getReadBuffer().exhausted()) {
            CoroutineRunner.runBlocking(EmptyCoroutineContext.INSTANCE, new ReadTask(channel, null, 0));
        }
        ReadBuffer buffer = channel.getReadBuffer();
        // The request is capped at what is buffered: with 100 bytes buffered and len 4096, at most
        // 100 are read, and off + 100 is passed as the limit.
        int min = Math.min((int) buffer.size, len);
        int c = channel.getReadBuffer().read(bytes, off, min + off);
        // A negative count means nothing was read. This becomes -1 only once the channel is
        // closed, otherwise 0.
        if (c < 0) {
            if (channel.isClosedForRead()) {
                return -1;
            }
            return 0;
        }
        return c;
    }

    @Override
    public final int read() {
        Element channel = this.channel;
        if (channel.isClosedForRead()) {
            return -1;
        }
        if (channel.getReadBuffer().exhausted()) {
            CoroutineRunner.runBlocking(EmptyCoroutineContext.INSTANCE, new ReadTask(channel, null, 0));
        }
        // Checked again after the refill, since the wait can end with the channel closed instead
        // of with data.
        if (channel.isClosedForRead()) {
            return -1;
        }
        return channel.getReadBuffer().readByte() & 0xff;
    }
}
