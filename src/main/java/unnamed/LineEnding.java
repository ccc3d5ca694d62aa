/*
 * Models line endings as bit flags, CR 1, LF 2 and CRLF 4, with equality and hash based only on
 * bits. ALL lists the three single flags. toString names a single flag directly and spells out a
 * combined value from ALL.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class LineEnding {
    public static final List ALL;
    public final int bits;

    @Override
    public final String toString() {
        int i = this.bits;
        if (i == 1) {
            return "CR";
        }
        if (i == 2) {
            return "LF";
        }
        if (i == 4) {
            return "CRLF";
        }
        // Combined values list every single ending whose bit is set
        Iterable iterable = ALL;
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            // Subset test: for bits 3, CR and LF match and CRLF does not, giving "[CR, LF]"; bits
            // 0 matches nothing and gives "[]".
            if ((i | ((LineEnding) obj).bits) == i) {
                arrayList.add(obj);
            }
        }
        return arrayList.toString();
    }

    public LineEnding(int i) {
        this.bits = i;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof LineEnding) && this.bits == ((LineEnding) obj).bits;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.bits);
    }

    static {
        ALL = CollectionsKt.listOf((Object[]) new LineEnding[]{new LineEnding(1), new LineEnding(2), new LineEnding(4)});
    }
}
