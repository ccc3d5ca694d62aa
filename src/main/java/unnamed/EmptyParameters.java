/*
 * Immutable empty RequestParameters shared through EMPTY: it reports no names, is read-only, and
 * has no values for any name.
 */
package unnamed;

import java.util.List;
import java.util.Set;

import kotlin.collections.SetsKt;

public final class EmptyParameters implements RequestParameters {
    public static final EmptyParameters EMPTY = new EmptyParameters();

    @Override // unnamed.RequestParameters
    public final Set getNames() {
        return SetsKt.emptySet();
    }

    @Override // unnamed.RequestParameters
    public final boolean isReadOnly() {
        return true;
    }

    @Override // unnamed.RequestParameters
    public final List getValues(String name) {
        // Returns null rather than an empty list for every name, so callers get null even for
        // names never set.
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        // Equal to any RequestParameters whose isEmpty() is true, not only to this class, e.g.
        // another implementation holding no names.
        return (other instanceof RequestParameters) && ((RequestParameters) other).isEmpty();
    }

    @Override // unnamed.RequestParameters
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final String toString() {
        return "Parameters " + SetsKt.emptySet();
    }
}
