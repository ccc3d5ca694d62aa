/*
 * Holds the default ScrimStyle, which is Scrim.
 */
package unnamed;

public abstract class ScrimDefaults {

    public static final ScrimStyle scrimStyle = ScrimStyle.Scrim;
}
