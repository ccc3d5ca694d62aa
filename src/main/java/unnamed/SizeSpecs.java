/*
 * Holds three ModeSpec values labelled wrap, min and max.
 */
package unnamed;

public final class SizeSpecs {
    public final ModeSpec wrap = new ModeSpec(21, "wrap", "base");
    public final ModeSpec min = new ModeSpec(21, null, "min");
    public final ModeSpec max = new ModeSpec(21, null, "max");
}
