/*
 * State record value holding one Integer index, which may be null.
 */
package unnamed;

public final class IndexedItem extends StateRecordValue {
    public Integer index;
}
