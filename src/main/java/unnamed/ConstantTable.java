/*
 * Holds four shared ModeSpec constants, built once at class initialization, whose first number
 * depends on BuildFlags.debug.
 */
package unnamed;

public abstract class ConstantTable {

    /**
     * Modes one and two use 12 when debug and 14 otherwise, differing only in mapper argument 11
     * or 12; modes three and four use 13 or 15 with converter 28 or 29.
     */
    public static final ModeSpec modeOne = BuildFlags.debug
            ? new ModeSpec(12, new ArgumentMapper(11))
            : new ModeSpec(14, new ArgumentMapper(11));

    public static final ModeSpec modeTwo = BuildFlags.debug
            ? new ModeSpec(12, new ArgumentMapper(12))
            : new ModeSpec(14, new ArgumentMapper(12));

    public static final ModeSpec modeThree = BuildFlags.debug
            ? new ModeSpec(13, new ValueConverter(28))
            : new ModeSpec(15, new ValueConverter(28));

    public static final ModeSpec modeFour = BuildFlags.debug
            ? new ModeSpec(13, new ValueConverter(29))
            : new ModeSpec(15, new ValueConverter(29));
}
