/*
 * Provides lookup, equality, hashing and printing over an int-keyed table, but fills none of its
 * arrays itself. Lookups hash the key, use seven bits as a tag and the rest as a start slot, then
 * scan eight control bytes at a time until the key is found or an end marker stops the chain.
 * equals, hashCode and toString instead walk every control group and visit each slot whose byte is
 * below 128, reading the key and value at that same index.
 */
package unnamed

/**
 * Open-addressing map from int keys to values; [control] holds one metadata byte per slot.
 */
abstract class IntObjectMap {

    /**
     * Each long packs eight slot bytes, lowest byte first, and a byte below 128 marks a full slot.
     * A lookup may read the long after the one its start slot is in, so the array needs a trailing
     * long past the last group.
     */
    lateinit var control: LongArray

    /**
     * keys[i] and values[i] belong to the slot whose control byte is number i.
     */
    lateinit var keys: IntArray

    lateinit var values: Array<Any?>

    /**
     * Every probe position is and-ed with this, wrapping the scan back to the start of the table.
     */
    @JvmField
    var mask: Int = 0

    /**
     * Entry count: equals compares it first, and toString uses it to decide where separators go.
     */
    @JvmField
    var size: Int = 0

    /**
     * Returns true when a probe from the key's start slot reaches a full slot holding i; the hash
     * and probe steps match getValue.
     */
    fun containsKey(i: Int): Boolean {

        // Scrambles the key, then folds the high half into the low half so that both the tag and
        // the start slot depend on all its bits.
        val num = i.hashCode() * -862048943
        val num3 = num xor (num shl 16)
        // The low seven bits form the tag compared against control bytes; the remaining bits pick
        // the first slot.
        val num4 = num3 and 0x7f
        var num5 = (num3 ushr 7) and mask
        var num2 = 0
        while (true) {
            val control = control
            val num6 = num5 shr 3
            val num7 = (num5 and 7) shl 3
            // Loads the eight control bytes that start at slot num5, which may straddle two longs.
            // Example: num5 = 13 gives num6 = 1 and num7 = 40, so bytes 5 to 7 of control[1] are
            // joined with bytes 0 to 4 of control[2]. When num7 is 0 the trailing mask is zero;
            // otherwise a shift by 64 would act as a shift by 0 and or in the whole next long.
            val groupReadMask = control[num6] ushr num7 or (control[num6 + 1] shl (64 - num7) and (-num7.toLong() shr 63))
            // Multiplying the tag by this constant copies it into all eight bytes, so the xor
            // leaves a zero byte wherever the tag matches.
            val matchBits = groupReadMask xor (num4 * 72340172838076673L)
            // Sets the high bit of each zero byte from the xor. A bit can also be set without a
            // real match, which is why keys[index] is checked below.
            var groupMatchMask = matchBits.inv() and (matchBits - 72340172838076673L) and -9187201950435737472L
            while (groupMatchMask != 0L) {
                // Trailing zeros divided by eight give the byte offset of the lowest candidate in
                // the group.
                val index = (num5 + (java.lang.Long.numberOfTrailingZeros(groupMatchMask) shr 3)) and mask
                if (keys[index] == i) {
                    return index >= 0
                }
                // Clears the lowest set bit to move on to the next candidate.
                groupMatchMask = groupMatchMask and (groupMatchMask - 1)
            }
            // A byte with the high bit set and bit 1 clear ends the probe chain, so the key is
            // absent.
            if ((groupReadMask and (groupReadMask.inv() shl 6) and -9187201950435737472L) != 0L) {
                return -1 >= 0
            }
            // The step grows by eight each round, so probes land at offsets 8, 24, 48 and so on
            // from the start slot.
            num2 += 8
            num5 = (num5 + num2) and mask
        }
    }

    /**
     * Uses the same probe as containsKey. Returns null both when the key is absent and when it
     * maps to null.
     */
    fun getValue(i: Int): Any? {
        val num = i.hashCode() * -862048943
        val num3 = num xor (num shl 16)
        val num4 = num3 and 0x7f
        var num5 = (num3 ushr 7) and mask
        var num2 = 0
        while (true) {
            val control = control
            val num6 = num5 shr 3
            val num7 = (num5 and 7) shl 3
            val groupReadMask = control[num6] ushr num7 or (control[num6 + 1] shl (64 - num7) and (-num7.toLong() shr 63))
            val matchBits = groupReadMask xor (num4 * 72340172838076673L)
            var groupMatchMask = matchBits.inv() and (matchBits - 72340172838076673L) and -9187201950435737472L
            while (groupMatchMask != 0L) {
                val index = (num5 + (java.lang.Long.numberOfTrailingZeros(groupMatchMask) shr 3)) and mask
                if (keys[index] == i) {
                    return if (index >= 0) values[index] else null
                }
                groupMatchMask = groupMatchMask and (groupMatchMask - 1)
            }
            if ((groupReadMask and (groupReadMask.inv() shl 6) and -9187201950435737472L) != 0L) {
                return null
            }
            num2 += 8
            num5 = (num5 + num2) and mask
        }
    }

    /**
     * Maps are equal when their sizes match and every key here maps to an equal value in other.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is IntObjectMap) {
            return false
        }
        if ((other as IntObjectMap).size != size) {
            return false
        }
        val a = keys
        val b = values
        val c: LongArray = control
        // Groups 0 to n are scanned; the final long is never scanned as a group.
        val n = c.size - 2
        if (n >= 0) {
            var i = 0
            while (true) {
                val c1: Long = c[i]
                // Skips a group whose eight bytes all have the high bit set and bit 0 clear, since
                // none of them can be a full slot.
                if (c1.inv() shl 7 and c1 and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                    // This is 8 for every group before n and 7 for group n. With i = n, (0).inv()
                    // is -1, and its top bit shifted down gives 1.
                    val i1 = 8 - (i - n).inv().ushr(31)
                    var i2 = 0
                    var c2 = c1
                    while (i2 < i1) {
                        // A low byte below 128 means the slot is full; c2 is shifted right by 8
                        // after each slot.
                        if (c2 and 255L < 128L) {
                            val d = (i shl 3) + i2
                            val k: Int = a[d]
                            val v1: Any? = b[d]
                            // A null value also needs containsKey, since getValue returns null for
                            // an absent key too.
                            if (v1 != null) {
                                if (v1 != other.getValue(k)) {
                                    return false
                                }
                            } else if (other.getValue(k) != null || !other.containsKey(k)) {
                                return false
                            }
                        }
                        c2 = c2 shr 8
                        i2 += 1
                    }
                    // Only group n has i1 below 8, so the walk ends after it.
                    if (i1 != 8) {
                        break
                    }
                }
                if (i != n) {
                    i += 1
                } else {
                    break
                }
            }
        }
        return true
    }

    /**
     * Sums key xor value hash over full slots. Addition makes the result independent of slot
     * order, so maps that are equal under equals get the same hash. Example: {1=null, 2=null}
     * gives 1 + 2 = 3.
     */
    override fun hashCode(): Int {
        val a = keys
        var b = 0
        val c = values
        val c1: LongArray = control
        val n = c1.size - 2
        if (n >= 0) {
            var i = 0
            while (true) {
                val c2 = c1[i]
                if (c2.inv() shl 7 and c2 and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                    val i1 = 8 - (i - n).inv().ushr(31)
                    var i2 = 0
                    var n2 = c2
                    while (i2 < i1) {
                        if (n2 and 255L < 128L) {
                            val d = (i shl 3) + i2
                            val k: Int = a[d]
                            val value: Any? = c[d]
                            b += k.hashCode() xor (value?.hashCode() ?: 0)
                        }
                        n2 = n2 shr 8
                        ++i2
                    }
                    if (i1 != 8) {
                        break
                    }
                }
                if (i != n) {
                    ++i
                } else {
                    break
                }
            }
        }
        return b
    }

    /**
     * Prints entries in slot order as {k=v, k=v}. A value that is this map prints as (this), so
     * printing does not recurse into itself.
     */
    override fun toString(): String {
        if (size == 0) {
            return "{}"
        }
        val sb = StringBuilder()
        sb.append('{')
        val a = keys
        val b = values
        val c = control
        val n = c.size - 2
        if (n >= 0) {
            var i = 0
            var i2 = 0
            while (true) {
                var c2: Long = c[i]
                if (c2.inv() shl 7 and c2 and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                    val i1 = 8 - (i - n).inv().ushr(31)
                    for (j in 0 until i1) {
                        if (c2 and 255L < 128L) {
                            val b1 = (i shl 3) + j
                            val t: Any = a[b1]
                            var u: Any? = b[b1]
                            sb.append(t)
                            sb.append('=')
                            if (u === this) {
                                u = "(this)"
                            }
                            sb.append(u)
                            // i2 counts printed entries, and no separator follows the size-th one.
                            // Example: with size 2 the result is {1=a, 2=b}.
                            ++i2
                            if (i2 < size) {
                                sb.append(", ")
                            }
                        }
                        c2 = c2 shr 8
                    }
                    if (i1 != 8) {
                        break
                    }
                }
                if (i != n) {
                    ++i
                } else {
                    break
                }
            }
        }
        sb.append('}')
        return sb.toString()
    }
}
