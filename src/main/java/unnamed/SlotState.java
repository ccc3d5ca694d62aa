/*
 * Mutable pair of an index and a SlotEntry, with no behavior of its own.
 */
package unnamed;

public final class SlotState {
   public int index;
   public SlotEntry entry;
}
