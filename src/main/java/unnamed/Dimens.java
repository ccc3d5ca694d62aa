/*
 * Holds shared DimenValue constants built by DimenFactory for sizes from 4 to 48, plus a zero
 * DimenSize.
 */
package unnamed;

public abstract class Dimens {
    /**
     * Each constant is created once when the class initialises and shared by all users; the float
     * is the size handed to DimenFactory.of.
     */
    public static final DimenValue SIZE_48 = DimenFactory.of(48.0F);
    public static final DimenValue SIZE_28 = DimenFactory.of(28.0F);
    public static final DimenValue SIZE_32 = DimenFactory.of(32.0F);
    public static final DimenValue SIZE_4 = DimenFactory.of(4.0F);
    public static final DimenValue SIZE_16 = DimenFactory.of(16.0F);
    public static final DimenValue SIZE_20 = DimenFactory.of(20.0F);
    public static final DimenValue SIZE_12 = DimenFactory.of(12.0F);
    public static final DimenValue SIZE_8 = DimenFactory.of(8.0F);
    public static final DimenSize ZERO;

    static {
        new DimenSize(48.0F);
        new DimenSize(28.0F);
        new DimenSize(32.0F);
        new DimenSize(4.0F);
        new DimenSize(16.0F);
        new DimenSize(20.0F);
        new DimenSize(12.0F);
        ZERO = new DimenSize(0.0F);
        new DimenSize(8.0F);
    }
}
