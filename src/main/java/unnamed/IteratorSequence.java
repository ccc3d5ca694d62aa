/*
 * Wraps one iterator as a Sequence; iterator() returns that same object every time, so the
 * elements can be walked only once.
 */
package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class IteratorSequence implements Sequence {
    public final Iterator iterator;

    public IteratorSequence(Iterator it) {
        this.iterator = it;
    }

    @Override // kotlin.sequences.Sequence
    public final Iterator iterator() {
        return this.iterator;
    }
}
