/*
 * Presents an ItemMap as a Set view. Each iteration walks the map through a new ItemIterator, and
 * size reads the map's current count, so the view follows later changes.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

public final class ItemSet extends AbstractSet {
    public final ItemMap source;

    public ItemSet(ItemMap source) {
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        return new ItemIterator(source);
    }

    @Override
    public final int size() {
        return source.count;
    }
}
