/*
 * Open-addressed set of long keys. Each slot has a control byte, packed eight to a word in
 * controlWords, and its key in slotKeys at the same index. contains hashes the key, probes groups
 * of eight control bytes for a 7-bit tag match, and compares keys. equals, hashCode and toString
 * instead walk every control word and visit the slots whose control byte has its top bit clear.
 * Indexes produced by masking with capacityMask must be valid positions in slotKeys.
 */
package unnamed;

public abstract class LongHashSet {
    public long[] controlWords;
    public long[] slotKeys;
    public int capacityMask;
    public int size;

    // Open-addressing lookup that probes 8 control bytes per step.
    public final boolean contains(long value) {
        // The multiply and the xor with the value shifted left by 16 mix the hash. The low 7 bits
        // become the tag compared against control bytes, and the remaining bits choose the
        // starting slot.
        int hash = Long.hashCode(value) * -862048943;
        int spread = hash ^ (hash << 16);
        int h2 = spread & 0x7F;
        int mask = this.capacityMask;
        int index = (spread >>> 7) & mask;
        int step = 0;
        while (true) {
            long[] words = this.controlWords;
            int wordOffset = index >> 3;
            // A group of eight bytes may start mid-word, so its bytes are taken from this word and
            // the next. controlWords therefore needs one word past the last group.
            int bitOffset = (index & 7) << 3;
            long shifted = words[wordOffset] >>> bitOffset;
            // The mask is all ones only when bitOffset is nonzero. At zero, Java would treat the
            // left shift by 64 as a shift by 0 and OR the whole next word in.
            long probe = ((words[wordOffset + 1] << (64 - bitOffset)) & ((-(long) bitOffset) >> 63)) | shifted;
            long diff = h2 * 0x0101010101010101L ^ probe;
            // Sets the top bit of each byte that equals the tag. The trick can also mark some
            // extra bytes, which the key comparison below rejects.
            long candidates = (~diff) & (diff - 0x0101010101010101L) & 0x8080808080808080L;
            while (true) {
                int foundIndex;
                if (candidates != 0L) {
                    // The byte position in the group is the trailing-zero count divided by 8. For
                    // example, candidates 0x8000 gives position 1, so slot index+1.
                    foundIndex = ((Long.numberOfTrailingZeros(candidates) >> 3) + index) & mask;
                    if (slotKeys[foundIndex] != value) {
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    // A byte with its top bit set and bit 1 clear ends the probe as a miss.
                    // Otherwise the step grows by 8 each round, so offsets from the start go 8,
                    // 24, 48. The loop exits only on a key match or on such a byte.
                    if ((probe & (~probe << 6) & 0x8080808080808080L) == 0L) {
                        step += 8;
                        index = (index + step) & mask;
                        break;
                    }
                    foundIndex = -1;
                }
                return foundIndex >= 0;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LongHashSet)) {
            return false;
        }
        LongHashSet other = (LongHashSet) obj;
        // Sizes must match first. Then every occupied slot here must be found in other, which,
        // with equal sizes, means the same members.
        if (other.size != this.size) {
            return false;
        }
        long[] keys = this.slotKeys;
        long[] words = this.controlWords;
        // The final word is never scanned, matching the extra word that contains reads past the
        // last group. An array shorter than two words counts as having no slots, so equal sizes
        // are enough.
        int lastIndex = words.length - 2;
        if (lastIndex < 0) {
            return true;
        }
        int i = 0;
        while (true) {
            long value = words[i];
            // Skips a word whose eight bytes all have the top bit set and bit 0 clear, since none
            // of its slots is occupied.
            if (((~value << 7) & value & 0x8080808080808080L) != -9187201950435737472L) {
                // Evaluates to 7 on the last scanned word and 8 otherwise: when i equals
                // lastIndex, ~0 is negative and the shift yields 1.
                int groupSize = 8 - ((~(i - lastIndex)) >>> 31);
                long shifted = value;
                for (int b = 0; b < groupSize; b++) {
                    // A control byte below 128 marks a filled slot; its key sits at word index
                    // times 8 plus the byte position.
                    if ((0xFFL & shifted) < 128L && !other.contains(keys[(i << 3) + b])) {
                        return false;
                    }
                    shifted >>= 8;
                }
                if (groupSize != 8) {
                    return true;
                }
            }
            if (i == lastIndex) {
                return true;
            }
            i++;
        }
    }

    @Override
    public final int hashCode() {
        long[] keys = this.slotKeys;
        long[] words = this.controlWords;
        int result = 0;
        int lastIndex = words.length - 2;
        if (lastIndex < 0) {
            return 0;
        }
        int i = 0;
        while (true) {
            long value = words[i];
            if (((~value << 7) & value & 0x8080808080808080L) != -9187201950435737472L) {
                int groupSize = 8 - ((~(i - lastIndex)) >>> 31);
                long shifted = value;
                for (int b = 0; b < groupSize; b++) {
                    if ((0xFFL & shifted) < 128L) {
                        // Summing the key hashes makes the result independent of slot order, so
                        // equal sets with different layouts hash alike.
                        result = Long.hashCode(keys[(i << 3) + b]) + result;
                    }
                    shifted >>= 8;
                }
                if (groupSize != 8) {
                    return result;
                }
            }
            if (i == lastIndex) {
                return result;
            }
            i++;
        }
    }

    @Override
    public final String toString() {
        // Lists keys in slot order, for example [3, 17, 5], using the same word walk as equals.
        StringBuilder sb = new StringBuilder();
        sb.append((CharSequence) "[");
        long[] keys = this.slotKeys;
        long[] words = this.controlWords;
        int lastIndex = words.length - 2;
        if (lastIndex >= 0) {
            int i = 0;
            int count = 0;
            outer:
            while (true) {
                long value = words[i];
                if (((~value << 7) & value & 0x8080808080808080L) != -9187201950435737472L) {
                    int groupSize = 8 - ((~(i - lastIndex)) >>> 31);
                    long shifted = value;
                    for (int b = 0; b < groupSize; b++) {
                        if ((0xFFL & shifted) < 128L) {
                            long key = keys[(i << 3) + b];
                            if (count != 0) {
                                sb.append((CharSequence) ", ");
                            }
                            if (count == -1) {
                                sb.append((CharSequence) "...");
                                break outer;
                            } else {
                                sb.append(key);
                                count++;
                            }
                        }
                        shifted >>= 8;
                    }
                    if (groupSize != 8) {
                        break;
                    }
                }
                if (i == lastIndex) {
                    break;
                }
                i++;
            }
        }
        sb.append((CharSequence) "]");
        return sb.toString();
    }
}
