/*
 * Map adapter over CompactArrayMap. The entry, key and value views are created on first request
 * and then reused from their fields. The bulk helpers are built from the superclass's containsKey,
 * remove and put, and putAll grows storage once for the combined size before copying entries.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ItemMap extends CompactArrayMap implements Map {
   public ItemSet entrySetView;
   public MapKeySet keySetView;
   public MapValuesCollection valuesView;

   public ItemMap(int capacity) {
      super(capacity);
   }

   public ItemMap(CompactArrayMap map) {
      super(map);
   }

   /**
    * True for an empty collection; stops at the first missing key.
    */
   public final boolean containsAllKeys(Collection keys) {
      Iterator iterator = keys.iterator();

      while(iterator.hasNext()) {
         if (!super.containsKey(iterator.next())) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final Set entrySet() {
      ItemSet entrySet = this.entrySetView;
      // Built on the first call and stored, so later calls return the same view object.
      if (entrySet == null) {
         entrySet = new ItemSet(this);
         this.entrySetView = entrySet;
      }

      return entrySet;
   }

   @Override
   public final Set keySet() {
      MapKeySet keySet = this.keySetView;
      if (keySet == null) {
         keySet = new MapKeySet(this);
         this.keySetView = keySet;
      }

      return keySet;
   }

   public final boolean removeAllKeys(Collection keys) {
      // Change is judged by comparing size before and after, so absent or repeated keys add
      // nothing, and an empty collection returns false.
      int previousSize = super.size;
      Iterator iterator = keys.iterator();

      while(iterator.hasNext()) {
         super.remove(iterator.next());
      }

      boolean changed;
      if (previousSize != super.size) {
         changed = true;
      } else {
         changed = false;
      }

      return changed;
   }

   @Override
   public final void putAll(Map map) {
      // Reserving the current size plus the incoming count up front avoids repeated growth, and
      // overlapping keys make it an overestimate. Example: 4 entries plus a 3-entry map reserves
      // 7.
      super.ensureCapacity(super.size + map.size());
      Iterator iterator = map.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         this.put(entry.getKey(), entry.getValue());
      }

   }

   @Override
   public final Collection values() {
      MapValuesCollection values = this.valuesView;
      if (values == null) {
         values = new MapValuesCollection(this);
         this.valuesView = values;
      }

      return values;
   }
}
