/*
 * Request call for a fixed byte body: construction wires a RequestWrapper and a RequestContext to
 * this call, logs category, body length and method, then marks it ready.
 */
package unnamed;

public final class StreamBody extends RequestCall {
    public final boolean ready;

    public StreamBody(RequestClient parent, HttpRequest request, StreamListener streamListener, byte[] body) {
        super(parent);
        request.getClass();
        streamListener.getClass();

        this.wrapper = new RequestWrapper(this, request);

        this.requestContext = new RequestContext(this, body, streamListener);

        LogWriter.logRequest(
                RequestConfig.category(streamListener),
                body.length,
                request.getMethod()
        );

        ready = true;
    }

    @Override
    public final boolean isReady() {
        return this.ready;
    }
}
