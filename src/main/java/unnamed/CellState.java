/*
 * Mutable holder with public fields for a set of cell IDs, a count, a level, a key and a version.
 */
package unnamed;

import java.util.HashSet;

public final class CellState {
    public HashSet cellIds;
    public int count;
    public int level;
    public String key;
    public int version;
}
