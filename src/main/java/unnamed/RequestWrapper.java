/*
 * HttpRequest wrapper that forwards every request property to a delegate but reports its own owner
 * scope. The constructor used fixes kind: 0 for a SourceWrapper owner, 1 for a RequestScope owner.
 * getOwner casts the stored owner back to that type, while every other getter returns the
 * delegate's value whatever the kind.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class RequestWrapper implements HttpRequest {

    /**
     * Set only by the constructor; it changes nothing but the cast in getOwner.
     */
    public final int kind;
    public final CoroutineScope owner;

    public final HttpRequest delegate;

    @Override
    public final CoroutineScope getOwner() {
        // The cast always matches the owner type given to the constructor that set kind, so it
        // cannot fail for instances built here.
        switch (kind) {
            case 0:
                return (SourceWrapper) owner;
            default:
                return (RequestScope) owner;
        }
    }

    @Override
    public final CharSource getMethod() {
        switch (kind) {
            case 0:
                return delegate.getMethod();
            default:
                return delegate.getMethod();
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        switch (kind) {
            case 0:
                return delegate.getCoroutineContext();
            default:
                return delegate.getCoroutineContext();
        }
    }

    @Override
    public final Url getUrl() {
        switch (kind) {
            case 0:
                return delegate.getUrl();
            default:
                return delegate.getUrl();
        }
    }

    @Override
    public final Attributes getAttributes() {
        switch (kind) {
            case 0:
                return delegate.getAttributes();
            default:
                return delegate.getAttributes();
        }
    }

    @Override
    public final Headers getHeaders() {
        switch (kind) {
            case 0:
                return delegate.getHeaders();
            default:
                return delegate.getHeaders();
        }
    }

    @Override
    public final OutgoingContent getContent() {
        switch (kind) {
            case 0:
                return delegate.getContent();
            default:
                return delegate.getContent();
        }
    }


    public RequestWrapper(SourceWrapper owner, HttpRequest delegate) {
        this.kind = 0;
        // getClass forces a null check, so a null delegate fails at construction rather than on
        // first use.
        delegate.getClass();
        this.delegate = delegate;
        this.owner = owner;
    }
    public RequestWrapper(RequestScope owner, HttpRequest delegate) {
        this.kind = 1;
        // Same null check as the SourceWrapper constructor.
        delegate.getClass();
        this.delegate = delegate;
        this.owner = owner;
    }
}
