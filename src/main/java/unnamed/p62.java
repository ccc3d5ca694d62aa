/*
 * Iterable whose iterator is built from the two m62 fields and whose equality, hash and text form
 * all come from walking that iterator. Every iterator it creates is registered as a weak key in c,
 * including the ones made inside equals, hashCode and toString.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class p62 implements Iterable {
    public m62 a;
    public m62 b;
    /**
     * Weak keys let each registered iterator drop out of the map once nothing else refers to it;
     * each is stored with Boolean.FALSE.
     */
    public final WeakHashMap c = new WeakHashMap<>();
    /**
     * Compared first in equals; a mismatch returns false before any entry is walked.
     */
    public int d = 0;

    /**
     * Equal when the other object is a p62 with the same d and the same entries in the same
     * iteration order, each pair compared with equals and a null entry matching only null.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof p62)) {
            return false;
        }
        p62 other = (p62) obj;
        if (d != other.d) {
            return false;
        }
        Iterator thisIterator = iterator();
        Iterator otherIterator = other.iterator();
        while (true) {
            l62 thisIter = (l62) thisIterator;
            if (!thisIter.hasNext()) {
                break;
            }
            if (!((l62) otherIterator).hasNext()) {
                return false;
            }
            Map.Entry thisEntry = (Map.Entry) thisIter.next();
            Object otherEntry = otherIterator.next();
            if ((thisEntry == null && otherEntry != null) || (thisEntry != null && !thisEntry.equals(otherEntry))) {
                return false;
            }
        }
        // Both iterators must be exhausted; the loop ends only when this one runs out.
        return !((l62) thisIterator).hasNext() && !((l62) otherIterator).hasNext();
    }

    /**
     * Sum of the entry hash codes, so the value does not depend on iteration order; an empty
     * iteration gives 0.
     */
    @Override
    public final int hashCode() {
        Iterator iter = iterator();
        int hashCode = 0;
        while (true) {
            l62 safeIter = (l62) iter;
            if (!safeIter.hasNext()) {
                return hashCode;
            }
            hashCode += ((Map.Entry) safeIter.next()).hashCode();
        }
    }

    /**
     * A new iterator is made on each call, with field a copied into its b and field b into its a,
     * and registered in c before being returned.
     */
    @Override // java.lang.Iterable
    public final Iterator iterator() {
        m62 entry = this.a;
        m62 entry2 = this.b;
        l62 iterator = new l62();
        iterator.a = entry2;
        iterator.b = entry;
        this.c.put(iterator, Boolean.FALSE);
        return iterator;
    }

    /**
     * Entries in iteration order, separated by ", " inside brackets, for example [x, y]; an empty
     * iteration gives [].
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        Iterator iter = iterator();
        while (true) {
            l62 safeIter = (l62) iter;
            if (!safeIter.hasNext()) {
                sb.append("]");
                return sb.toString();
            }
            sb.append(((Map.Entry) safeIter.next()).toString());
            if (safeIter.hasNext()) {
                sb.append(", ");
            }
        }
    }
}
