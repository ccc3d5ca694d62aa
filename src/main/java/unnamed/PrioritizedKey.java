package unnamed;

public final class PrioritizedKey implements Comparable 
{
    public int key;
    public int rank;

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        PrioritizedKey prioritizedKey = (PrioritizedKey) obj;
        // Orders by rank, then by key for equal ranks. Equality and hashing use
        // the key alone, so sorting and equality do not agree.
        int cmp = Integer.compare(this.rank, prioritizedKey.rank);
        return cmp != 0 ? cmp : Integer.compare(this.key, prioritizedKey.key);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PrioritizedKey) {
            if (this.key == ((PrioritizedKey) obj).key) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key;
    }

    @Override
    public final String toString() {
        return LocationFormatter.join(",", new Object[]{Integer.valueOf(this.key), Integer.valueOf(this.rank)});
    }
}
