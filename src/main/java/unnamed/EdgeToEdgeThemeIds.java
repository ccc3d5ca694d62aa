/*
 * Holds two theme resource ids as mutable static ints; the private constructor stops instances
 * from being made.
 */
package unnamed;

public final class EdgeToEdgeThemeIds {
    public static int EdgeToEdgeFloatingDialogTheme = 2131820850;
    public static int EdgeToEdgeFloatingDialogWindowTheme = 2131820851;

    private EdgeToEdgeThemeIds() {
    }
}
