/*
 * Wraps one LinkedNode to mark it as removed; toString prints it as Removed[...] around the node's
 * own text.
 */
package unnamed;

public final class RemovedItem {
    public final LinkedNode item;

    public RemovedItem(LinkedNode node) {
        this.item = node;
    }

    @Override
    public final String toString() {
        return "Removed[" + this.item + "]";
    }
}
