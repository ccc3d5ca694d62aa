/*
 * Response body whose fields hold different kinds of values depending on state, and the
 * constructor used sets that state. In states 0 and 1 the fields hold a parsed Content-Length, a
 * MIME type and a ready source. In state 2 they hold another Headers body, a call context and a
 * progress listener, and length, type and outgoing content are delegated to the wrapped body.
 * openSource returns the stored source in state 0 and wraps an InputStream in a dispatched channel
 * in state 1. In state 2 it launches a writer that copies the wrapped body's source through the
 * listener.
 */
package unnamed;

import java.io.InputStream;

public final class HttpResponseBody extends Headers {
    public final Object contentLength;
    public final Object contentType;
    public final Object source;
    /**
     * Holds 0, 1 or 2, set by the constructor, and decides how each getter casts the generic
     * fields.
     */
    public final int state;

    public HttpResponseBody(Headers headers, CallContext contentTypeOverride, DownloadProgressListener listener) {
        this.state = 2;
        headers.getClass();
        // In this state contentLength holds the wrapped Headers rather than a Long, and
        // contentType holds the CallContext.
        this.contentLength = headers;
        this.contentType = contentTypeOverride;
        this.source = listener;
    }

    @Override
    public final Long getContentLength() {
        switch (this.state) {
            case 0:
                return (Long) this.contentLength;
            case 1:
                return (Long) this.contentLength;
            default:
                // Delegates to the wrapped body, so the result is whatever that body reports, null
                // included.
                return ((Headers) this.contentLength).getContentLength();
        }
    }

    @Override
    public final MimeType getContentType() {
        switch (this.state) {
            case 0:
                return (MimeType) this.contentType;
            case 1:
                return (MimeType) this.contentType;
            default:
                return ((Headers) this.contentLength).getContentType();
        }
    }

    @Override
    public OutgoingContent getOutgoingContent() {
        switch (this.state) {
            case 2:
                return ((Headers) this.contentLength).getOutgoingContent();
            default:
                // States 0 and 1 fall back to the superclass.
                return super.getOutgoingContent();
        }
    }

    public HttpResponseBody(StateEvent task, MimeType mimeType, Object inputStream) {
        this.state = 1;
        this.source = inputStream;

        String contentLengthStr = task.headers.get("Content-Length");
        // A missing header leaves the length null; a non-numeric value throws
        // NumberFormatException out of the constructor.
        this.contentLength = contentLengthStr != null ? Long.valueOf(Long.parseLong(contentLengthStr)) : null;

        // A null MIME type falls back to ContentTypes.DEFAULT.
        this.contentType = mimeType == null ? ContentTypes.DEFAULT : mimeType;
    }

    public HttpResponseBody(AbstractChannelOp channelOp, MimeType mimeType, Object source) {
        this.state = 0;
        this.source = source;

        // The headers come from the StateEvent carried by the channel operation, and the cast
        // fails if value holds another type.
        StateEvent task = (StateEvent) channelOp.value;
        String contentLengthStr = task.headers.get("Content-Length");

        this.contentLength = contentLengthStr != null ? Long.valueOf(Long.parseLong(contentLengthStr)) : null;
        this.contentType = mimeType == null ? ContentTypes.DEFAULT : mimeType;
    }

    public final Element openSource() {
        switch (this.state) {
            case 0:
                return (Element) this.source;

            case 1:
                InputStream inputStream = (InputStream) this.source;
                TaskDispatcher defaultDispatcher = DefaultDispatchers.DEFAULT;
                IoDispatcher ioDispatcher = IoDispatcher.instance;
                BufferPool pool = Defaults6.DEFAULT_NUMBER_POOL;

                inputStream.getClass();
                ioDispatcher.getClass();
                pool.getClass();
                int bufferSize = ChannelDefaults.BUFFER_SIZE;

                StreamSource source = new StreamSource(inputStream);
                // The stream is read through a StreamSource on the IO dispatcher.
                DispatchedChannel buffered = new DispatchedChannel(source, ioDispatcher);

                return buffered;

            default:
                Headers headers = (Headers) this.contentLength;
                Object context = this.contentType;
                GlobalTaskScope scope = GlobalTaskScope.INSTANCE;

                Element baseSource;

                // Picks a base source by the wrapped body's kind. Bytes become a byte channel and
                // a NoBody maps to ModifierHolder.EMPTY_GN. A nested response is opened
                // recursively, and a writer body runs in a launched writer.
                if (headers instanceof ByteArrayBody) {
                    ByteArrayBody wrapper = (ByteArrayBody) headers;
                    baseSource = AppComponents.byteChannelOf(wrapper.bytes());
                } else if (headers instanceof NoBody) {
                    Element.Companion.getClass();
                    baseSource = ModifierHolder.EMPTY_GN;
                } else if (headers instanceof HttpResponseBody) {
                    HttpResponseBody inner = (HttpResponseBody) headers;
                    baseSource = inner.openSource();
                } else if (headers instanceof WriterBody) {
                    SuspendBlock block = new SuspendBlock(headers, null, 1);
                    baseSource = (BufferedChannel) ChannelJobs.launchWriter(scope, (CallContext) context, block).channel;
                } else {
                    Branches.noMatch();
                    baseSource = null;
                }

                CallContext callContext = (CallContext) context;
                // The wrapped body's length, which may be null, is passed on so progress can be
                // reported against it.
                Long contentLength = headers.getContentLength();
                DownloadProgressListener listener = (DownloadProgressListener) this.source;

                baseSource.getClass();

                ProgressCopyBlock progressSource = new ProgressCopyBlock(baseSource, listener, contentLength, null);

                // Returns the channel of a second writer that copies from the base source while
                // notifying the listener.
                return (BufferedChannel) ChannelJobs.launchWriter(scope, callContext, progressSource).channel;
        }
    }
}
