/*
 * A context that wraps a base context, supplying its own source and outgoing data and deriving its
 * element by applying a transform to the base. Dates, status and version are read from the base on
 * every call, while the coroutine context is taken from the base once at construction.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public final class MappedContext extends ContextBase {
    public final SourceWrapper source;
    public final ContextBase base;
    public final Function1 transform;
    public final OutgoingData outgoing;
    public final CoroutineContext coroutineContext;

    public MappedContext(SourceWrapper source, ContextBase base, Function1 transform, OutgoingData outgoing) {
        this.source = source;
        this.base = base;
        this.transform = transform;
        this.outgoing = outgoing;
        this.coroutineContext = base.getCoroutineContext();
    }

    @Override
    public final OutgoingData getOutgoing() {
        return this.outgoing;
    }

    /**
     * The transform runs on every call, so repeated calls may return different elements; its
     * result must be an Element or the cast fails.
     */
    @Override
    public final Element getElement() {
        return (Element)this.transform.invoke(this.base);
    }

    @Override
    public final ParsedDate getStartDate() {
        return this.base.getStartDate();
    }

    @Override
    public final ParsedDate getEndDate() {
        return this.base.getEndDate();
    }

    @Override
    public final StatusInfo getStatus() {
        return this.base.getStatus();
    }

    @Override
    public final VersionInfo getVersion() {
        return this.base.getVersion();
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    public final SourceBase getSource() {
        return this.source;
    }
}
