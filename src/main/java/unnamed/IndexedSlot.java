/*
 * SlotBase subclass that adds nothing beyond passing its index to the base constructor.
 */
package unnamed;

public final class IndexedSlot extends SlotBase {
    public IndexedSlot(int index) {
        super(index);
    }
}
