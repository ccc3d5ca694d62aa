/*
 * Adapts a Dispatcher to five scope interfaces. send and post both forward the request to the same
 * dispatch call, and createFresh returns a new wrapper around a new Dispatcher that shares nothing
 * with this one.
 */
package unnamed;

public final class DispatcherWrapper implements
    ScopeHost,
    ScopeListener,
    ScopeObserver,
    ScopeHandle,
    ScopeCloser
{
    public final Dispatcher delegate;

    public DispatcherWrapper(Dispatcher delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Dispatcher getDelegate() {
        return delegate;
    }

    @Override
    public final void send(Request request) {
        delegate.dispatch(request);
    }

    @Override
    public final void post(Request request) {
        delegate.dispatch(request);
    }

    @Override
    public final ScopeHost createFresh() {
        return new DispatcherWrapper(new Dispatcher());
    }
}
