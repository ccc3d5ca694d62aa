/*
 * Immutable value pairing a capture node with its depth, its viewport bounds in window coordinates
 * and its layout coordinates; toString lists all four.
 */
package unnamed;

public final class ScrollCaptureCandidate {
    public final int depth;
    public final LayoutNodeRef coordinates;
    public final BoundsRect viewportBoundsInWindow;
    public final CaptureNode node;

    /**
     * The parameter order (node, depth, bounds, coordinates) differs from the field order, so
     * callers must follow this signature.
     */
    public ScrollCaptureCandidate(CaptureNode node, int depth, BoundsRect viewportBoundsInWindow, LayoutNodeRef coordinates) {
        this.node = node;
        this.depth = depth;
        this.viewportBoundsInWindow = viewportBoundsInWindow;
        this.coordinates = coordinates;
    }

    @Override
    public final String toString() {
        return "ScrollCaptureCandidate(node=" + this.node + ", depth=" + this.depth + ", viewportBoundsInWindow=" + this.viewportBoundsInWindow + ", coordinates=" + this.coordinates + ')';
    }
}
