/*
 * Yields every element of the first iterator and then those of the second; both fields must be set
 * before use, and remove is not supported.
 */
package unnamed;

import java.util.Iterator;

public final class ChainedIterator implements Iterator {
   public Iterator first;
   public Iterator second;

   @Override
   public final boolean hasNext() {
      return this.first.hasNext() || this.second.hasNext();
   }

   @Override
   public final Object next() {
      Iterator second = this.second;
      Iterator first = this.first;
      Object next;
      if (first.hasNext()) {
         next = first.next();
      } else {
         if (!second.hasNext()) {
            // When both iterators are exhausted this returns null rather than throwing
            // NoSuchElementException.
            return null;
         }

         next = second.next();
      }

      // Each element is cast to ChainEntry, so any other element type fails with
      // ClassCastException.
      return (ChainEntry) next;
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException();
   }
}
