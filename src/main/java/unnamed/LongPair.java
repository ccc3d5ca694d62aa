/*
 * Immutable pair of two longs whose equals and hashCode both take both fields into account.
 */
package unnamed;

/**
 * Value pair of two longs.
 */
public final class LongPair {
    public final long first, second;

    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LongPair)) return false;
        LongPair that = (LongPair) other;
        // The first halves are compared through PackedLong.equalsRaw and the second halves with
        // plain ==.
        return PackedLong.equalsRaw(this.first, that.first) && this.second == that.second;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 * hash(first) + hash(second), so (1, 2) and (2, 1) give different hashes.
        int result = Long.hashCode(first);
        return 31 * result + Long.hashCode(second);
    }
}
