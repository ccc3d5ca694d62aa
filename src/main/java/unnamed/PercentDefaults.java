/*
 * Exposes fixed size constants that alias values in Dimens. The static check runs on the literal
 * 100, which lies inside [0, 100], so ArgumentChecks.fail is not reached.
 */
package unnamed;

public abstract class PercentDefaults {
    public static final DimenValue defaultSpecA = Dimens.SIZE_4;
    public static final DimenValue defaultSpecB = Dimens.SIZE_8;
    public static final DimenValue defaultSpecC = Dimens.SIZE_12;
    public static final DimenValue defaultSpecD = Dimens.SIZE_16;
    public static final DimenValue defaultSpecE = Dimens.SIZE_20;
    public static final DimenValue defaultSpecF = Dimens.SIZE_28;
    public static final DimenValue defaultSpecG = Dimens.SIZE_32;
    public static final DimenValue defaultSpecH = Dimens.SIZE_48;
    public static final SpacingValue defaultSpecI = Dimens.ZERO;

    static {
        if (100.0f < 0.0f || 100.0f > 100.0f) {
            ArgumentChecks.fail("The percent should be in the range of [0, 100]");
        }
    }
}
