/*
 * Exposes one NodeList as a ScopeHost and a NodeSink: addNode appends to it, getList returns it,
 * and copyEmpty wraps a fresh empty list.
 */
package unnamed;

public final class DfWrapper2 implements ScopeHost, NodeSink {
    public final NodeList store;

    public DfWrapper2(NodeList ns) {
        this.store = ns;
    }

    @Override
    public NodeList getList() {
        return this.store;
    }

    @Override
    public void addNode(ListNode conn) {
        this.store.add(conn);
    }

    @Override
    public ScopeHost copyEmpty() {
        return new DfWrapper2(new NodeList());
    }
}
