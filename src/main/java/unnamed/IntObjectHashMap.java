/*
 * Maps int keys to objects in an open-addressed table whose control array packs one byte per slot
 * into longs. 0x80 marks an empty slot, 0xFE a deleted one, a 0xFF sentinel sits at index mask,
 * and a full slot holds the low 7 bits of the key hash. Lookups read eight control bytes at once
 * and compare them with that 7-bit tag using word-wide bit tricks, then confirm the match against
 * keys, stepping ahead by growing multiples of eight. The first control bytes are mirrored after
 * the sentinel, and growthLeft decides when put must rehash in place or allocate a bigger table
 * and reinsert.
 */
package unnamed;

import kotlin.collections.ArraysKt;

public final class IntObjectHashMap extends IntObjectMap {
    /**
     * Counts empty slots that can still be filled before put must rehash or grow; reusing a
     * deleted slot leaves it unchanged, and clear and allocate reset it to loadedCapacity(mask)
     * minus size.
     */
    public int growthLeft;

    public IntObjectHashMap() {
        this(6);
    }

    public IntObjectHashMap(int capacity) {
        // The fields get empty placeholders before the argument check; allocate replaces them.
        control = HashTables.EMPTY_GROUP;
        keys = IntArrays.EMPTY;
        values = Logger2.EMPTY_OBJECTS;
        if (capacity < 0) {
            Errors.throwIllegalArgumentMessage("Capacity must be a positive value.");
            throw null;
        }

        // The requested count goes through unloadedCapacity, and allocate then derives mask as
        // max(7, normalizeCapacity(...)).
        allocate(HashTables.unloadedCapacity(capacity));
    }

    public final void clear() {
        size = 0;
        // The shared empty group is left alone; for a real table the byte at index mask is set
        // back to the 0xFF sentinel after ArraysKt.x runs.
        if (control != HashTables.EMPTY_GROUP) {
            ArraysKt.x(control);
            control[mask >> 3] |= 0xFFL << ((mask & 0b111) << 3);
        }
        ArraysKt.u(values, 0, mask);
        // size is already zero here, so growthLeft becomes the full loaded capacity.
        growthLeft = HashTables.loadedCapacity(mask) - size;
    }

    /**
     * Returns the first empty (0x80) or deleted (0xFE) slot on the probe path that starts at hash
     * bits i; callers need such a slot to exist, because the loop has no other exit.
     */
    public final int findEmptySlot(int i) {
        int mask = this.mask;
        int i3 = i & mask;
        int i4 = 0;
        while (true) {
            long[] jArr = control;
            int i5 = i3 >> 3;
            int i6 = (i3 & 7) << 3;
            // Reads eight control bytes starting at slot i3 even when i3 is not word-aligned: the
            // next word supplies the upper bytes, and the ((-i6) >> 63) mask drops that term when
            // i6 is 0, because a Java shift by 64 acts as a shift by 0. Example: i3 = 13 gives i5
            // = 1 and i6 = 40, so slots 13..20 come from bytes 5..7 of word 1 and bytes 0..4 of
            // word 2.
            long j2 = (jArr[i5] >>> i6) | ((jArr[i5 + 1] << (64 - i6)) & ((-(long) i6) >> 63));

            // A byte qualifies when its high bit is set and its lowest bit is clear, which holds
            // for 0x80 and 0xFE but not for the 0xFF sentinel or a 7-bit tag; the constant is
            // 0x8080808080808080.
            long j3 = j2 & (~(j2 << 7)) & (-9187201950435737472L);
            if (j3 != 0) {
                // The lowest flagged byte wins: its trailing-zero count divided by eight is its
                // offset within the group.
                return (i3 + (Long.numberOfTrailingZeros(j3) >> 3)) & mask;
            }
            // The step grows by eight each round, so the probe offsets run 0, 8, 24, 48, and so
            // on, modulo the table size.
            i4 += 8;
            i3 = (i3 + i4) & mask;
        }
    }

    /**
     * Sets mask from the requested count (at least 7 when positive, 0 for none), builds a control
     * array with a sentinel, and installs fresh keys and values arrays. Existing entries are
     * dropped, so put saves the old arrays before calling this.
     */
    public final void allocate(int i) {
        int i2;
        if (i > 0) {
            i2 = Math.max(7, HashTables.normalizeCapacity(i));
        } else {
            i2 = 0;
        }
        this.mask = i2;

        long[] jArr;
        if (i2 == 0) {
            jArr = HashTables.EMPTY_GROUP;
        } else {
            // Holds one control byte per slot 0..mask plus a trailing word for the mirrored bytes:
            // mask 7 gives two longs, and mask 15 gives three.
            jArr = new long[((i2 + 15) & ~7) >> 3];
            ArraysKt.x(jArr);
        }
        control = jArr;
        int i3 = this.mask;
        long[] jArr2 = this.control;
        int i4 = i3 >> 3;
        // Marks index mask as the 0xFF sentinel, so the usable slots are 0..mask-1 and keys and
        // values have mask entries.
        jArr2[i4] |= 0xFFL << ((i3 & 0b111) << 3);
        int i5 = this.mask;
        // Uses the current size, which put relies on when it grows the table, since reinserted
        // entries are not counted again.
        this.growthLeft = HashTables.loadedCapacity(i5) - size;
        this.keys = new int[i5];
        this.values = new Object[i5];
    }

    /**
     * Finds the key by tag and then by key comparison, marks its slot deleted and returns the old
     * value; it returns null once a probed group holds an empty slot.
     */
    public final Object remove(int i) {
        // Mixes the key with a fixed multiplier and a shift; bits 7 and up choose the probe start,
        // and the low 7 bits become the tag stored in the control byte.
        int i2 = i * (-862048943);
        int i3 = i2 ^ (i2 << 16);
        int i4 = i3 >>> 7;
        int i5 = i3 & 0x7F;

        int mask = this.mask;
        int i6 = i4 & mask;
        int i7 = 0;
        while (true) {
            long[] jArr = control;
            int i8 = i6 >> 3;
            int i9 = (i6 & 7) << 3;
            long j2 = (jArr[i8] >>> i9) | ((jArr[i8 + 1] << (64 - i9)) & ((-(long) i9) >> 63));

            long j3 = i5 * 72340172838076673L;
            long j4 = j2 ^ j3;

            // XOR with the tag copied into all eight bytes leaves zero bytes where the tag
            // matches; the zero-byte test flags those bytes, and each candidate is checked against
            // keys because both that test and the 7-bit tag can give false hits.
            for (long j5 = (~j4) & (j4 - 72340172838076673L) & (-9187201950435737472L); j5 != 0; j5 &= j5 - 1) {
                int i10 = (i6 + (Long.numberOfTrailingZeros(j5) >> 3)) & mask;
                if (keys[i10] == i) {
                    // growthLeft is not given back, so a deleted slot still counts as used until
                    // the next rehash.
                    size--;
                    long[] jArr2 = this.control;
                    int i12 = this.mask;
                    // For slots below 7, the mirror index ((i10 - 7) & mask) + 7 lands past the
                    // sentinel; with mask 15, slot 3 maps to 19. For slot 7 and up it equals i10,
                    // so the same word is written twice.
                    int i11 = (i10 & 7) << 3;
                    // Marks the slot as deleted, also in the cloned trailing group
                    jArr2[(((i10 - 7) & i12) + (i12 & 7)) >> 3] = jArr2[i10 >> 3] =
                            (jArr2[i10 >> 3] & ~(0xFFL << i11)) | (254L << i11);
                    Object[] objArr = values;
                    Object obj = objArr[i10];
                    objArr[i10] = null;
                    return obj;
                }
            }
            // A byte with its high bit set and bit 1 clear is 0x80, an empty slot; the key would
            // have been placed there, so probing stops.
            if ((j2 & ((~j2) << 6) & (-9187201950435737472L)) != 0) {
                return null;
            }
            i7 += 8;
            i6 = (i6 + i7) & mask;
        }
    }

    /**
     * Overwrites the value when the key exists. Otherwise it claims the first empty or deleted
     * slot on the key's probe path, rehashing in place or growing first when growthLeft is zero
     * and the slot is not a deleted one.
     */
    public final void put(int i, Object value) {
        int i2 = i * (-862048943);
        int i3 = i2 ^ (i2 << 16);
        int i4 = i3 >>> 7;
        int i5 = i3 & 0x7F;

        int mask = this.mask;
        int i6 = i4 & mask;
        int i7 = 0;
        while (true) {
            long[] jArr = control;
            int i8 = i6 >> 3;
            int i9 = (i6 & 7) << 3;
            long j2 = (jArr[i8] >>> i9) | ((jArr[i8 + 1] << (64 - i9)) & ((-(long) i9) >> 63));
            // This is the 7-bit tag, computed the same way as in remove.
            long hash2 = i5;

            long j3 = j2 ^ (hash2 * 72340172838076673L);
            long j4 = (j3 - 72340172838076673L) & (~j3) & (-9187201950435737472L);
            while (true) {
                int slot;
                if (j4 != 0) {
                    slot = (i6 + (Long.numberOfTrailingZeros(j4) >> 3)) & mask;
                    if (keys[slot] != i) {
                        j4 &= j4 - 1;
                        continue;
                    }
                } else {
                    // With no match and no empty slot in this group, the key could still lie
                    // further along, so the search moves to the next group.
                    if ((j2 & ((~j2) << 6) & (-9187201950435737472L)) == 0) {
                        i7 += 8;
                        i6 = (i6 + i7) & mask;
                        break;
                    }
                    // The search restarts from the probe origin so the earliest empty or deleted
                    // slot is reused, which can come before the group where the search stopped.
                    slot = findEmptySlot(i4);
                    // A deleted slot can be reused without spending growthLeft, so only an empty
                    // target leads to the resize path.
                    if (this.growthLeft == 0
                            && ((control[slot >> 3] >> ((slot & 7) << 3)) & 0xFFL) != 254L) {
                        // Rehashes in place when mask is above 8 and size * 32 <= mask * 25,
                        // compared as unsigned values; for example, mask 31 allows this with up to
                        // 24 entries.
                        if (this.mask > 8 && Long.compareUnsigned(ViewUtilsKt.multiplyULong(size, 32L),
                                ViewUtilsKt.multiplyULong(this.mask, 25L)) <= 0) {
                            // Rehash in place to reclaim deleted slots
                            long[] jArr5 = control;
                            int i16 = this.mask;
                            int[] iArr = keys;
                            Object[] objArr = values;
                            int i17 = (i16 + 7) >> 3;
                            for (int i18 = 0; i18 < i17; i18++) {
                                long j12 = jArr5[i18] & 0x8080808080808080L;
                                // Converts eight bytes at once: a byte with its high bit set
                                // (empty or deleted) becomes 0x80, and a full byte becomes 0xFE,
                                // meaning not yet placed. Example: 0xFE gives 0x7F + 1 = 0x80,
                                // while tag 0x23 gives 0xFF & 0xFE = 0xFE.
                                jArr5[i18] = 0xFEFEFEFEFEFEFEFEL & ((~j12) + (j12 >>> 7));
                            }
                            int lastIndex = ArraysKt.getLastIndex(jArr5);
                            // The conversion also turned the sentinel into 0x80, so it is set back
                            // to 0xFF, and the mirror word is copied again from word 0.
                            jArr5[lastIndex - 1] = (jArr5[lastIndex - 1] & 0xFFFFFFFFFFFFFFL) | 0xFF00000000000000L;
                            jArr5[lastIndex] = jArr5[0];
                            int i21 = 0;
                            // Each slot still marked 0xFE holds an entry waiting to be placed;
                            // every other byte is skipped.
                            while (i21 != i16) {
                                int i22 = i21 >> 3;
                                int i23 = (i21 & 7) << 3;
                                long j15 = (jArr5[i22] >> i23) & 0xFFL;
                                if (j15 == 128L || j15 != 254L) {
                                    i21++;
                                    continue;
                                }
                                int h = Integer.hashCode(iArr[i21]) * -862048943;
                                int h2 = h ^ (h << 16);
                                int h1 = h2 >>> 7;
                                int newSlot = findEmptySlot(h1);
                                int probeStart = h1 & i16;
                                // When the new slot and the current one fall in the same
                                // eight-slot group counted from the probe start, lookups will find
                                // the entry where it already is, so only its tag is written back.
                                if (((newSlot - probeStart) & i16) / 8 == ((i21 - probeStart) & i16) / 8) {
                                    jArr5[i22] = (~(0xFFL << i23) & jArr5[i22]) | ((long) (h2 & 0x7F) << i23);
                                    // Refreshes the mirror word from word 0, with its last byte
                                    // forced to 0x80, after each change.
                                    jArr5[ArraysKt.getLastIndex(jArr5)] =
                                            (jArr5[0] & 0xFFFFFFFFFFFFFFL) | 0x8000000000000000L;
                                } else {
                                    int i25 = newSlot >> 3;
                                    long j19 = jArr5[i25];
                                    int i26 = (newSlot & 7) << 3;
                                    // If the target is empty, the entry moves there and its old
                                    // slot becomes empty.
                                    if (((j19 >> i26) & 0xFFL) == 128L) {
                                        jArr5[i25] = (~(0xFFL << i26) & j19) | ((long) (h2 & 0x7F) << i26);
                                        jArr5[i22] = (jArr5[i22] & ~(0xFFL << i23)) | (128L << i23);
                                        iArr[newSlot] = iArr[i21];
                                        iArr[i21] = 0;
                                        objArr[newSlot] = objArr[i21];
                                        objArr[i21] = null;
                                    } else {
                                        // If the target still holds an unplaced entry, the two are
                                        // swapped and i21 is stepped back, so the entry now at i21
                                        // is handled on the next pass.
                                        jArr5[i25] = (~(0xFFL << i26) & j19) | ((long) (h2 & 0x7F) << i26);
                                        int i27 = iArr[newSlot];
                                        iArr[newSlot] = iArr[i21];
                                        iArr[i21] = i27;
                                        Object obj = objArr[newSlot];
                                        objArr[newSlot] = objArr[i21];
                                        objArr[i21] = obj;
                                        i21--;
                                    }
                                    jArr5[ArraysKt.getLastIndex(jArr5)] =
                                            (jArr5[0] & 0xFFFFFFFFFFFFFFL) | 0x8000000000000000L;
                                }
                                i21++;
                            }
                            // Deleted slots are empty again, so growthLeft is recomputed from the
                            // table size.
                            this.growthLeft = HashTables.loadedCapacity(this.mask) - size;
                        } else {
                            // Grow the table and reinsert the live entries
                            int b = HashTables.nextCapacity(this.mask);
                            long[] jArr2 = control;
                            int[] iArr = keys;
                            Object[] objArr = values;
                            int i13 = this.mask;
                            // allocate replaces all three arrays; the old ones were saved just
                            // above so their entries can be reinserted.
                            allocate(b);
                            long[] jArr3 = control;
                            int[] iArr2 = keys;
                            Object[] objArr2 = values;
                            int i14 = this.mask;
                            for (int i15 = 0; i15 < i13; i15++) {
                                // Only bytes below 0x80 are live entries; empty slots, deleted
                                // slots and the sentinel at index mask are skipped.
                                if (((jArr2[i15 >> 3] >> ((i15 & 7) << 3)) & 0xFFL) < 128L) {
                                    int key = iArr[i15];
                                    int h = Integer.hashCode(key) * -862048943;
                                    int h2 = h ^ (h << 16);
                                    int newSlot = findEmptySlot(h2 >>> 7);
                                    int i25 = newSlot >> 3;
                                    int i26 = (newSlot & 7) << 3;
                                    jArr3[(((newSlot - 7) & i14) + (i14 & 7)) >> 3] = jArr3[i25] =
                                            (jArr3[i25] & ~(0xFFL << i26)) | ((long) (h2 & 0x7F) << i26);
                                    iArr2[newSlot] = key;
                                    objArr2[newSlot] = objArr[i15];
                                }
                            }
                        }
                        // The table changed, so the target slot is searched for again.
                        slot = findEmptySlot(i4);
                    }
                    size++;
                    int growth = this.growthLeft;
                    long[] jArr9 = control;
                    int i28 = slot >> 3;
                    long j20 = jArr9[i28];
                    int i29 = (slot & 7) << 3;
                    // Only filling an empty slot uses up growthLeft; reusing a deleted slot leaves
                    // it as it was.
                    this.growthLeft = growth - ((((j20 >> i29) & 0xFFL) == 128L) ? 1 : 0);
                    int mask1 = this.mask;
                    // Writes the tag into the slot's control byte and into its mirror, as remove
                    // does.
                    jArr9[(((slot - 7) & mask1) + (mask1 & 7)) >> 3] = jArr9[i28] =
                            (j20 & ~(0xFFL << i29)) | (hash2 << i29);
                }
                // Reached both for an existing key, which keeps its slot, and for a newly claimed
                // slot.
                keys[slot] = i;
                values[slot] = value;
                return;
            }
        }
    }
}
