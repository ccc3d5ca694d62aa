/*
 * Plain mutable record of a flag, a type code and a size.
 */
package unnamed;

public final class RecordInfo {
    public boolean flag;
    public int type;

    public long size;
}
