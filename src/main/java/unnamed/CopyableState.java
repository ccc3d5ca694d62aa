/*
 * Mutable record of a timestamp, label, count and flags. clone builds a fresh instance itself
 * rather than calling super.clone, copies all four fields, and shares the same label string.
 */
package unnamed;

public final class CopyableState {
   public long timestamp;
   public String label = "";
   public int count;
   public int flags;

   @Override
   public final Object clone() {
      CopyableState snapshot = new CopyableState();
      snapshot.count = this.count;
      snapshot.label = this.label;
      snapshot.timestamp = this.timestamp;
      snapshot.flags = this.flags;
      return snapshot;
   }
}
