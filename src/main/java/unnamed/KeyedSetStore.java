/*
 * Maps each Url to a set of stored items, created on first add through ObjectFactory(8); looking
 * up an unknown Url returns an empty set without storing one.
 */
package unnamed;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;

public final class KeyedSetStore {

    public final MultiValueMap store = new MultiValueMap();

    public final Set getSet(Url url) {
        Set set = (Set) this.store.map.get(url);
        if (set == null) {
            return (Set) SetsKt.emptySet();
        }
        return set;
    }

    // adds the item, moving it to the end if it is already present
    public final Unit add(Url url, StoredItem item) {
        ObjectFactory factory = new ObjectFactory(8);
        Set set = (Set) this.store.getOrPut(url, factory);
        // set.add returns false when the item is already in the set.
        if (!set.add(item)) {
            set.remove(item);
            set.add(item);
        }
        return Unit.INSTANCE;
    }
}
