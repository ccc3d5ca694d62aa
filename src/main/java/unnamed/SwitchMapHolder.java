/*
 * Builds, once when the class loads, the lookup table for a switch over ColorKey. Each try block
 * fills one literal slot and swallows a NoSuchFieldError raised by the constant it reads, so such
 * an error leaves that slot at 0 instead of failing class setup. Branch numbers are handed out 1
 * to 48 in sequence while the slots written jump around, so case order differs from ordinal order.
 */
package unnamed;

public abstract class SwitchMapHolder {
    public static final int[] $EnumSwitchMapping$0;

    // Maps each key's ordinal to its branch number in a switch over ColorKey.
    static {
        // The array is sized to the current constant count, and slots 0 to 47 are all written
        // below. ColorKey must therefore have at least 48 constants, or an uncaught
        // ArrayIndexOutOfBoundsException stops class setup. Any slot past 47 stays 0.
        int[] is = new int[ColorKey.values().length];
        // Slots 0 to 10 take branches 1 to 11 in step.
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[9] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[10] = 11;
        } catch (NoSuchFieldError e) {}
        // The order breaks here: slots 11 and 12 are left for later, and slots 13 and 14 take
        // branches 12 and 13.
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[13] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[14] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[17] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[18] = 15;
        } catch (NoSuchFieldError e) {}
        // Slot 42 takes branch 16, between slot 18 and slot 19, so ordinal 42 selects the
        // sixteenth case.
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[42] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[19] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[20] = 18;
        } catch (NoSuchFieldError e) {}
        // Slots 21 and 22 are left for later, and 23 to 26 take 19 to 22.
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[23] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[24] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[25] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[26] = 22;
        } catch (NoSuchFieldError e) {}
        // Slots 27 and 28 are left for later, and 29 to 31 take 23 to 25. Slots 32 and 33 are then
        // skipped, and 34 takes 26.
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[29] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[30] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[31] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[34] = 26;
        } catch (NoSuchFieldError e) {}
        // Slot 43 takes branch 27, then 35 to 41 take 28 to 34, and 44 and 45 take 35 and 36.
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[43] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[35] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[36] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[37] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[38] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[39] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[40] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[41] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[44] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[45] = 36;
        } catch (NoSuchFieldError e) {}
        // The postponed slots are filled in from here: 27 and 28 take 37 and 38.
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[27] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[28] = 38;
        } catch (NoSuchFieldError e) {}
        // Slots 11 and 12 take 39 and 40, and then 32 and 33 take 41 and 42.
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[11] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[12] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[32] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[33] = 42;
        } catch (NoSuchFieldError e) {}
        // Slots 15 and 16, passed over between 14 and 17 earlier, take 43 and 44; slots 46 and 47
        // then take 45 and 46.
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[15] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[16] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[46] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[47] = 46;
        } catch (NoSuchFieldError e) {}
        // Slots 21 and 22 close the table with branches 47 and 48.
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[21] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            ColorKey key = ColorKey.InverseOnSurface;
            is[22] = 48;
        } catch (NoSuchFieldError e) {}
        // Each slot from 0 to 47 now holds a distinct branch from 1 to 48. Since 0 is never a
        // branch number, it marks an unmapped key.
        $EnumSwitchMapping$0 = is;
    }
}
