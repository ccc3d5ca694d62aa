/*
 * Maps one-byte location source codes to named sources. Each constant carries its code, and
 * fromCode converts a byte back into a constant. Any code without a case maps to UNKNOWN.
 */
package unnamed;

public enum LocationType {
    GPS((byte)0),    // 0：GPS获取的位置
    WIFI((byte)1),        // 1：WiFi获取的位置
    MIX((byte)2),         // 2：混合定位
    CELL((byte)3),       // 3：基站获取的位置
    SECTOR((byte)4),  // 4：扇区定位
    CDMA_LNGLAT((byte)5),
    CITY((byte)7),       // 7：城市定位
    FAILUR((byte)8),    // 8：失败
    COSITE((byte)9),     // 9：同址定位
    SF_WIFI((byte)14),
    SF_CELL((byte)24),
    INDOOR((byte)-1),
    GOOGLE((byte)-2),
    SKYHOOK((byte)-4),
    ACCURATE((byte)-5),
    IOS((byte)-6),
    UNKNOWN((byte)-99);    // 未知源

    public final Byte code;

    /**
     * Byte literals passed to this constructor are autoboxed, so code holds a Byte object rather
     * than a primitive.
     */
    LocationType(Byte code) {
        this.code = code;
    }
    /**
     * fromCode matches literal bytes and never reads the code field, so a new constant needs its
     * own case here or it decodes as UNKNOWN. The switch unboxes its argument, so passing null
     * throws NullPointerException.
     */
    public static LocationType fromCode(Byte type) {
        switch (type) {
            // 0：GPS获取的位置
            case (byte)0 -> {
                return LocationType.GPS;
            }
            // 1：WIFI获取的位置
            case (byte)1 -> {
                return LocationType.WIFI;
            }
            // 2：混合定位
            case (byte)2 -> {
                return LocationType.MIX;
            }
            // 3：基站获取的位置
            case (byte)3 -> {
                return LocationType.CELL;
            }
            // 4：扇区定位
            case (byte)4 -> {
                return LocationType.SECTOR;
            }
            case (byte)5 -> {
                return LocationType.CDMA_LNGLAT;
            }
            // 7：城市定位
            case (byte)7 -> {
                return LocationType.CITY;
            }
            // 8：失败
            case (byte)8 -> {
                return LocationType.FAILUR;
            }
            // 9：同址定位
            case (byte)9 -> {
                return LocationType.COSITE;
            }
            case (byte)14 -> {
                return LocationType.SF_WIFI;
            }
            case (byte)24 -> {
                return LocationType.SF_CELL;
            }
            case (byte)-1 -> {
                return LocationType.INDOOR;
            }
            case (byte)-2 -> {
                return LocationType.GOOGLE;
            }
            case (byte)-4 -> {
                return LocationType.SKYHOOK;
            }
            case (byte)-5 -> {
                return LocationType.ACCURATE;
            }
            case (byte)-6 -> {
                return LocationType.IOS;
            }
            // Covers gaps such as 6 and -3, and also -99 itself. For example, fromCode((byte)14)
            // gives SF_WIFI, while fromCode((byte)6) gives UNKNOWN.
            default -> {
                return LocationType.UNKNOWN;
            }
        }
    }
}
