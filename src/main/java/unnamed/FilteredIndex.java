/*
 * On construction, keeps the parent's source and fills a new KeySet, sized to the node count, with
 * each key from IndexNode.collect(4, parent) that the filter accepts.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class FilteredIndex {
    public final IndexSource source;
    public final KeySet filtered;

    public FilteredIndex(IndexNode parent, KeyFilter predicate) {
        this.source = parent.source;
        List parents = IndexNode.collect(4, parent);
        this.filtered = new KeySet(parents.size());

        int size = ((Collection<IndexNode>) parents).size();
        for (int i = 0; i < size; ++i) {
            IndexNode cur = (IndexNode) ((List)parents).get(i);
            if (predicate.accept(cur.key)) {
                this.filtered.add(cur.key);
            }
        }
    }
}
