/*
 * Returns the Owner a LayoutNode is attached to, and throws the exception built by
 * Codec.illegalState when the node has none.
 */
package unnamed;

public abstract class LayoutNodeKt {
    public static final StyleValue placeholder = DrawStyle.create();

    public static final Owner requireOwner(LayoutNode node) {
        Owner owner = node.owner;
        if (owner != null) {
            return owner;
        }
        throw Codec.illegalState("LayoutNode should be attached to an owner");
    }
}
