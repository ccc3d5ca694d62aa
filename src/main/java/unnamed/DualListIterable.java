/*
 * Iterable over two linked lists, primary then secondary, with their iterators chained by a
 * ChainedIterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

public final class DualListIterable implements Iterable {
    public final LinkedList primary = new LinkedList();
    public final LinkedList secondary = new LinkedList();

    @Override
    public Iterator iterator() {
        // Each call builds a fresh ChainedIterator, so separate iterations do not affect each
        // other.
        ChainedIterator chainedIterator = new ChainedIterator();
        chainedIterator.first = this.primary.iterator();
        chainedIterator.second = this.secondary.iterator();
        return chainedIterator;
    }
}
