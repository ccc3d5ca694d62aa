/*
 * Computes long key constants once, during class initialization, by passing integer codes through
 * KeyCodes.toKey, and also feeds many more codes, five at a time, to Codec.initKeys. Only fifteen
 * toKey results are kept, as the long CODE_ fields. The results of every other toKey call and of
 * every initKeys call are discarded, so those calls matter only for what they do when they run,
 * once, in the written order. codesEqual is the only method and compares two keys by value.
 */
package unnamed;

public abstract class InputCodes {

    /**
     * CODE_0 is the only int field and is set directly to 0, not through toKey; passed to
     * codesEqual it widens to 0L.
     */
    public static final int CODE_0;
    public static final long CODE_4;
    public static final long CODE_260;
    public static final long CODE_261;
    public static final long CODE_19;
    public static final long CODE_20;
    public static final long CODE_21;
    public static final long CODE_22;
    public static final long CODE_23;
    public static final long CODE_61;
    public static final long CODE_62;
    public static final long CODE_66;
    public static final long CODE_111;
    public static final long CODE_92;
    public static final long CODE_93;
    public static final long CODE_160;

    static {
        CODE_0 = 0;
        // Every initKeys call passes exactly five ints and discards the result; the groups of five
        // follow the parameter count, not any order of the codes.
        Codec.initKeys(0, 1, 2, 3, 3);
        // Each CODE_n field holds toKey(n). The suffix names the input code, not the stored value,
        // so CODE_4 is whatever toKey returns for 4.
        CODE_4 = KeyCodes.toKey(4);
        // The result of a toKey call with no field is thrown away, but the call still runs during
        // initialization.
        KeyCodes.toKey(259);
        CODE_260 = KeyCodes.toKey(260);
        CODE_261 = KeyCodes.toKey(261);
        Codec.initKeys(262, 263, 280, 281, 282);
        KeyCodes.toKey(283);
        KeyCodes.toKey(5);
        KeyCodes.toKey(6);
        CODE_19 = KeyCodes.toKey(19);
        CODE_20 = KeyCodes.toKey(20);
        CODE_21 = KeyCodes.toKey(21);
        CODE_22 = KeyCodes.toKey(22);
        CODE_23 = KeyCodes.toKey(23);
        Codec.initKeys(268, 269, 270, 271, 24);
        Codec.initKeys(25, 26, 27, 28, 7);
        Codec.initKeys(8, 9, 10, 11, 12);
        Codec.initKeys(13, 14, 15, 16, 81);
        Codec.initKeys(69, 17, 70, 18, 29);
        Codec.initKeys(30, 31, 32, 33, 34);
        Codec.initKeys(35, 36, 37, 38, 39);
        Codec.initKeys(40, 41, 42, 43, 44);
        Codec.initKeys(45, 46, 47, 48, 49);
        Codec.initKeys(50, 51, 52, 53, 54);
        Codec.initKeys(55, 56, 57, 58, 59);
        KeyCodes.toKey(60);
        CODE_61 = KeyCodes.toKey(61);
        CODE_62 = KeyCodes.toKey(62);
        KeyCodes.toKey(63);
        KeyCodes.toKey(64);
        KeyCodes.toKey(65);
        CODE_66 = KeyCodes.toKey(66);
        KeyCodes.toKey(67);
        KeyCodes.toKey(112);
        CODE_111 = KeyCodes.toKey(111);
        Codec.initKeys(113, 114, 115, 116, 117);
        Codec.initKeys(118, 119, 120, 121, 122);
        Codec.initKeys(123, 124, 277, 278, 279);
        Codec.initKeys(68, 71, 72, 76, 73);
        Codec.initKeys(74, 75, 77, 78, 79);
        KeyCodes.toKey(80);
        KeyCodes.toKey(82);
        KeyCodes.toKey(83);
        KeyCodes.toKey(84);
        CODE_92 = KeyCodes.toKey(92);
        CODE_93 = KeyCodes.toKey(93);
        Codec.initKeys(94, 95, 96, 97, 98);
        Codec.initKeys(99, 100, 101, 102, 103);
        Codec.initKeys(104, 105, 106, 107, 108);
        Codec.initKeys(109, 110, 188, 189, 190);
        Codec.initKeys(191, 192, 193, 194, 195);
        Codec.initKeys(196, 197, 198, 199, 200);
        Codec.initKeys(201, 202, 203, 125, 131);
        Codec.initKeys(132, 133, 134, 135, 136);
        Codec.initKeys(137, 138, 139, 140, 141);
        Codec.initKeys(142, 143, 144, 145, 146);
        Codec.initKeys(147, 148, 149, 150, 151);
        Codec.initKeys(152, 153, 154, 155, 156);
        KeyCodes.toKey(157);
        KeyCodes.toKey(158);
        KeyCodes.toKey(159);
        CODE_160 = KeyCodes.toKey(160);
        Codec.initKeys(161, 162, 163, 126, 127);
        Codec.initKeys(85, 86, 130, 87, 88);
        Codec.initKeys(89, 90, 128, 222, 129);
        Codec.initKeys(226, 272, 273, 274, 275);
        Codec.initKeys(91, 164, 165, 166, 167);
        Codec.initKeys(168, 169, 170, 171, 172);
        Codec.initKeys(173, 174, 175, 176, 177);
        Codec.initKeys(178, 179, 180, 181, 182);
        Codec.initKeys(183, 184, 185, 186, 187);
        Codec.initKeys(204, 205, 206, 207, 208);
        Codec.initKeys(209, 210, 211, 212, 213);
        Codec.initKeys(214, 215, 216, 217, 218);
        Codec.initKeys(219, 220, 221, 223, 224);
        Codec.initKeys(276, 225, 229, 230, 231);
        Codec.initKeys(232, 233, 234, 235, 236);
        Codec.initKeys(237, 238, 239, 240, 241);
        Codec.initKeys(242, 243, 244, 245, 246);
        Codec.initKeys(247, 248, 249, 250, 251);
        Codec.initKeys(252, 253, 254, 255, 256);
        Codec.initKeys(257, 258, 264, 265, 266);
        Codec.initKeys(267, 284, 285, 286, 287);
        // The last calls pass negative codes from -1000000001 to -1000000010, the final one
        // through a single toKey call.
        Codec.initKeys(288, -1000000001, -1000000002, -1000000003, -1000000004);
        Codec.initKeys(-1000000005, -1000000006, -1000000007, -1000000008, -1000000009);
        KeyCodes.toKey(-1000000010);
    }

    /**
     * Keys are plain longs, so two keys match only when toKey produced the same number.
     */
    public static final boolean codesEqual(long first, long second) {
        return first == second;
    }
}
