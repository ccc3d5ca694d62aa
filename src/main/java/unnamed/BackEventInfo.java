/*
 * Immutable copy of a back-gesture event, with toString printing its fields. The constructor reads
 * touch position, progress, swipe edge and frame time from a PlatformBackEvent once; since they
 * are primitives, later changes to that event do not show here.
 */
package unnamed;

public final class BackEventInfo {
    public final float progress;
    public final float touchX;
    public final float touchY;
    public final int swipeEdge;
    public final long frameTimeMillis;

    public BackEventInfo(PlatformBackEvent backEvent) {
        float touchX = backEvent.touchX;
        float touchY = backEvent.touchY;
        float progress = backEvent.progress;
        int swipeEdge = backEvent.swipeEdge;
        long frameTimeMillis = backEvent.frameTimeMillis;
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
        this.frameTimeMillis = frameTimeMillis;
    }

    @Override
    public final String toString() {
        // The printed label is BackEventCompat, not this class's name, with fields in the order
        // touchX, touchY, progress, swipeEdge, frameTimeMillis.
        return "BackEventCompat(touchX=" + this.touchX
                + ", touchY=" + this.touchY
                + ", progress=" + this.progress
                + ", swipeEdge=" + this.swipeEdge
                + ", frameTimeMillis=" + this.frameTimeMillis
                + ")"
                ;
    }
}
