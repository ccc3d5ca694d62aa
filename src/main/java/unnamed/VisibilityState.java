/*
 * Holds a view's visual state flags and size. Both getters report a flag only while disabled is
 * false.
 */
package unnamed;

public final class VisibilityState {
    public final boolean getShownEnabled() {
        return this.visible && !this.disabled;
    }

    public boolean visible;
    public boolean checked;
    public final boolean getPrimaryActive() {
        return this.hasBackground && !this.disabled;
    }

    public boolean hasBackground;
    public boolean hasOverlay;
    public boolean pressed;
    public int mode;
    public int width;
    public int height;
    public boolean disabled;
}
