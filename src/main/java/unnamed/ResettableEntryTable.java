/*
 * Keeps a HashContainer with enabled, dirty and pending flags; releaseEntries walks the table's
 * metadata words, looks into CollisionBucket values, and always ends by clearing the table.
 */
package unnamed;

public final class ResettableEntryTable implements ResetListener {
    public final HashContainer table = new HashContainer();
    public boolean enabled = true;
    public boolean dirty;
    public boolean pending;

    public final void releaseEntries() {
        HashContainer hashContainer = this.table;
        Object[] objArr = hashContainer.values;
        long[] jArr = hashContainer.metadata;
        // Words 0 through jArr.length - 2 are walked; with fewer than two words the walk is
        // skipped and the table is cleared directly.
        int length = jArr.length - 2;
        if (length >= 0) {
            int i = 0;
            while (true) {
                long j = jArr[i];
                if ((((~j) << 7) & j & -9187201950435737472L) != -9187201950435737472L) {
                    int i2 = 8;
                    // i3 is 8 for every word before the last one visited and 7 for that last one,
                    // since (~(i - length)) >>> 31 is 1 only when i equals length.
                    int i3 = 8 - ((~(i - length)) >>> 31);
                    for (int i4 = 0; i4 < i3; i4++) {
                        // Only slots whose low eight bits of j are below 128 have their value
                        // checked; that value's index is word index times eight plus slot.
                        if (((j & 255) < 128) && (objArr[(i << 3) + i4] instanceof CollisionBucket)) {
                            Bucket collisionBucket = (CollisionBucket) objArr[(i << 3) + i4];
                            Object[] objArr2 = collisionBucket.items;
                            int i5 = collisionBucket.size;
                            for (int i6 = 0; i6 < i5; i6++) {
                                Object obj = objArr2[i6];
                            }
                        }
                        j >>= i2;
                    }
                    if (i3 != 8) {
                        break;
                    }
                }
                if (i == length) {
                    break;
                } else {
                    i++;
                }
            }
        }
        hashContainer.clear();
    }
}
