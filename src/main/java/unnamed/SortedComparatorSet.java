/*
 * TreeSet that orders and deduplicates elements by the comparator passed in instead of natural
 * ordering.
 */
package unnamed;

import java.util.Comparator;
import java.util.TreeSet;

public final class SortedComparatorSet extends TreeSet {
   public SortedComparatorSet(Comparator comparator) {
      super(comparator);
   }
}
