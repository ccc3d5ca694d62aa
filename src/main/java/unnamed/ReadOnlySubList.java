/*
 * Window over another ReadOnlyList that shifts indices by offset instead of copying; nested
 * subList calls add offsets onto the same source.
 */
package unnamed;

import java.util.List;

import kotlin.collections.AbstractList;

public final class ReadOnlySubList extends AbstractList implements ReadOnlyList {

    public final ReadOnlyList source;
    public final int offset;
    public final int size;

    public ReadOnlySubList(ReadOnlyList source, int fromIndex, int toIndex) {
        this.source = source;
        this.offset = fromIndex;
        GeoUtils.checkRange(fromIndex, toIndex, source.size());
        this.size = toIndex - fromIndex;
    }

    /**
     * Example: a view (2, 7) of a 10-element source has size 5, get(1) reads source index 3, and
     * subList(1, 3) builds view (3, 5).
     */
    public final Object get(int index) {
        GeoUtils.checkIndex(index, this.size);
        return this.source.get(this.offset + index);
    }

    public final int getSize() {
        return this.size;
    }

    public final List subList(int fromIndex, int toIndex) {
        GeoUtils.checkRange(fromIndex, toIndex, this.size);
        int i = this.offset;
        return new ReadOnlySubList(this.source, fromIndex + i, i + toIndex);
    }
}
