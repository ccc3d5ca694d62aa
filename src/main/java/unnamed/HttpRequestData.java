/*
 * Snapshots a request builder's method, URL, headers, body and attributes into final fields. The
 * coroutine scope passed as the call supplies the coroutine context reported for the request.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class HttpRequestData implements HttpRequest {
    public final CharSource method;
    public final Url url;
    public final Headers headers;
    public final Body body;
    public final CoroutineScope call;
    public final Attributes attributes;

    /**
     * Builder fields are read once; reassigning them later does not change this object, though the
     * referenced objects themselves are shared.
     */
    public HttpRequestData(CoroutineScope call, RequestBuilder request) {
        this.call = call;
        this.method = request.method;
        this.url = request.url;
        this.headers = request.headers;
        this.body = request.body;
        this.attributes = request.attributes;
    }

    @Override
    public final OutgoingContent getBody() {
        return this.body;
    }

    @Override
    public final Attributes getAttributes() {
        return this.attributes;
    }

    /**
     * Delegates on every call, so the result follows the call's current context.
     */
    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.call.getCoroutineContext();
    }

    @Override
    public final CharSource getMethod() {
        return this.method;
    }

    @Override
    public final Url getUrl() {
        return this.url;
    }

    @Override
    public final Headers getHeaders() {
        return this.headers;
    }

    @Override
    public final CoroutineScope getCall() {
        return this.call;
    }
}
