/*
 * A node in a graph of layout dependencies that settles to one integer value once the nodes it
 * depends on are resolved. Calling resolve stores the value and calls chain on every dependent.
 * chain waits until all dependencies are resolved, then either hands off to the owning LayoutRun
 * or derives the value from a single non-dimension dependency plus an offset. The parent, if set,
 * is told after each attempt to settle. reset clears the links and flags so the node can be wired
 * again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class DependencyNode implements Chainable {
    public DimensionDependency dependencyNode;
    public int edgeCount;
    public boolean resolved;
    public boolean resolvedFlagA;
    public boolean resolvedFlagB;
    public LayoutRun parent;
    public NodeType state;
    public int value;
    public int offset;
    public final LayoutRun owner;
    public final ArrayList dependencies;
    public final ArrayList dependents;

    /**
     * A new node starts in state UNKNOWN with edgeCount 1, so the margin offset equals the margin
     * node's value unless edgeCount is changed.
     */
    public DependencyNode(LayoutRun layoutRun) {
        this.owner = layoutRun;
        this.state = NodeType.UNKNOWN;
        this.edgeCount = 1;
        this.dependents = new ArrayList();
        this.dependencies = new ArrayList();
    }

    @Override
    public final void chain(Chainable chainable) {
        // A null argument throws NullPointerException here; otherwise the argument is not used.
        chainable.getClass();
        Iterator it = this.dependencies.iterator();
        it.getClass();
        while (it.hasNext()) {
            Object next = it.next();
            next.getClass();
            // Nothing happens until every dependency is resolved. A node with no dependencies
            // passes this check at once.
            if (!((DependencyNode) next).resolved) {
                return;
            }
        }
        this.resolvedFlagB = true;
        Chainable parentChainable = this.parent;
        if (parentChainable != null) {
            parentChainable.chain(this);
        }
        // When resolvedFlagA is set, the owning run decides the value instead of this node.
        if (this.resolvedFlagA) {
            this.owner.chain(this);
            return;
        }
        Iterator it2 = this.dependencies.iterator();
        it2.getClass();
        DependencyNode target = null;
        int count = 0;
        while (it2.hasNext()) {
            Object next2 = it2.next();
            next2.getClass();
            DependencyNode candidate = (DependencyNode) next2;
            if (!(candidate instanceof DimensionDependency)) {
                count++;
                target = candidate;
            }
        }
        // a single resolved non-dimension target fixes this node's value
        if (target != null && count == 1 && target.resolved) {
            // With a margin node, the offset is edgeCount times the margin node's value. For
            // example, edgeCount 1 and a margin of 8 give an offset of 8, so a target at 100
            // resolves this node to 108. If the margin node is still unresolved, the method stops
            // here and waits for a later call. Without a margin node, the offset field keeps its
            // current value.
            DependencyNode marginNode = this.dependencyNode;
            if (marginNode != null) {
                if (!marginNode.resolved) {
                    return;
                }
                int factor = this.edgeCount;
                marginNode.getClass();
                this.offset = factor * marginNode.value;
            }
            resolve(target.value + this.offset);
        }
        Chainable parentChainable2 = this.parent;
        if (parentChainable2 != null) {
            parentChainable2.chain(this);
        }
    }

    public final void addDependent(LayoutRun layoutRun) {
        this.dependents.add(layoutRun);
        if (this.resolved) {
            layoutRun.chain(layoutRun);
        }
    }

    /**
     * Clears the links, the value and the flags; offset, edgeCount, state, parent and
     * dependencyNode are kept.
     */
    public final void reset() {
        this.dependencies.clear();
        this.dependents.clear();
        this.resolved = false;
        this.value = 0;
        this.resolvedFlagB = false;
        this.resolvedFlagA = false;
    }

    /**
     * Only the first call has an effect, and later calls keep the first value. Each dependent then
     * gets chain with itself as the argument, which may resolve further nodes in turn.
     */
    public void resolve(int i) {
        if (this.resolved) {
            return;
        }
        this.resolved = true;
        this.value = i;
        Iterator it = this.dependents.iterator();
        it.getClass();
        while (it.hasNext()) {
            Object next = it.next();
            next.getClass();
            Chainable chainable = (Chainable) next;
            chainable.chain(chainable);
        }
    }

    /**
     * Shows the owner's debug name, the state, the value or "unresolved", then the dependency
     * count t and the dependent count d.
     */
    public final String toString() {
        String debugName = this.owner.widget.debugName;
        NodeType nodeType = this.state;
        Object shownValue = this.resolved ? Integer.valueOf(this.value) : "unresolved";
        int size = this.dependencies.size();
        int size2 = this.dependents.size();
        return debugName + ":" + nodeType + "(" + shownValue + ") <t=" + size + ":d=" + size2 + ">";
    }
}
