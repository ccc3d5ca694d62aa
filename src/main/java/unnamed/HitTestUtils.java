/*
 * Tests whether a packed point falls inside a node's rectangle placed at its inner coordinator's
 * root position. The point and the offset pack float bits with x in the high 32 bits and y in the
 * low 32, while the node size packs integer width and height the same way.
 */
package unnamed;

public abstract class HitTestUtils
{
    // Checks whether a packed (x, y) point lies within the node's bounds, offset by its coordinator's position.
    public static final boolean containsPoint(PositionedNode node, long point) {
        boolean inside = false;
        // A detached node or detached coordinator tail returns false, so it never counts as a hit.
        if (node.state.attached) {
            final Coordinator child = LayoutNodes.requireLayoutNode(node).nodes.innerCoordinator;
            if (child.tail.attached) {
                // Mapping the local origin to root space gives the node's top-left corner.
                final long relativeLocalOffset = child.localToRoot(0L);
                final float left = Float.intBitsToFloat((int)(relativeLocalOffset >> 32L));
                final float top = Float.intBitsToFloat((int)(relativeLocalOffset & 0xFFFFFFFFL));
                final float bottom = top + (int)(node.size & 0xFFFFFFFFL);
                final float x = Float.intBitsToFloat((int)(point >> 32L));
                // Edges are inclusive, so with left 10 and width 20 any x from 10 to 30 is inside.
                if (left <= x && x <= (int)(node.size >> 32L) + left) {
                    final float y = Float.intBitsToFloat((int)(point & 0xFFFFFFFFL));
                    if (top <= y && y <= bottom) {
                        inside = true;
                    }
                }
            }
        }
        return inside;
    }
}
