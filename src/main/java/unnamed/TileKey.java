/*
 * Value key of row, column, time range and type, with equals and hashCode over all five fields for
 * use in hash maps.
 */
package unnamed;

public final class TileKey {
    public int column;
    public long endTime;
    public int row;
    public long startTime;
    public int type;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof TileKey)) {
            return false;
        }
        TileKey tileKey = (TileKey) obj;
        return this.row == tileKey.row && this.column == tileKey.column && this.startTime == tileKey.startTime && this.endTime == tileKey.endTime && this.type == tileKey.type;
    }

    @Override
    public final int hashCode() {
        // Only the low 32 bits of each time enter the hash, so keys differing only in upper bits
        // share a hash but stay unequal.
        return (((this.row * 31 + this.column) * 31 + (int) this.startTime) * 31 + (int) this.endTime) * 31 + this.type;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.row);
        sb.append(",");
        sb.append(this.column);
        sb.append(",");
        sb.append(this.startTime);
        sb.append(",");
        sb.append(this.endTime);
        return sb.toString();
    }
}
