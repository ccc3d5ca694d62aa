/*
 * Single-method factory that produces an AppConfig from constraints, layout direction and density.
 */
package unnamed;

public interface FrameScheduler {
    AppConfig create(long constraints, LayoutDirection layoutDirection, Density density);
}
