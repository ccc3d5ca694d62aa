/*
 * A modifier node that handles bring-into-view requests and records whether it has been placed.
 * bringChildIntoView wraps the request in a NodeCallback and runs a BringIntoViewBlock through
 * CoroutineScopes.runScoped. resolveBounds gives a rectangle only after placement: it shifts the
 * child's supplied rect by the child's bounds within this node's coordinates.
 */
package unnamed

public class DelegatingLayoutNode : ModifierNodeBase(), BringIntoViewParent, PlacementAwareNode {

    @JvmField
    var delegate: NodeDelegate? = null

    /**
     * Set by onPlaced and never cleared here, so resolveBounds returns null until the first
     * placement.
     */
    @JvmField
    var dirty = false

    override suspend fun bringChildIntoView(coordinates: NodeCoordinates, rectProvider: RectSupplier) {
        val callback = NodeCallback(this, coordinates, rectProvider, 2)
        CoroutineScopes.runScoped(BringIntoViewBlock(this, coordinates, rectProvider, callback, null))
    }

    override fun onPlaced(coordinates: Coordinates) {
        dirty = true
    }

    override fun shouldAutoInvalidate(): Boolean {
        return false
    }

    companion object {

        @JvmStatic
        fun resolveBounds(
            delegatingLayoutNode: DelegatingLayoutNode,
            coordinates: NodeCoordinates,
            rectProvider: RectSupplier
        ): BoundsRect? {
            // Returns null while the node is detached or not yet placed.
            if (!(delegatingLayoutNode.isAttached && delegatingLayoutNode.dirty)) {
                return null
            }
            val ownCoordinates = NodeHelpers.requireCoordinates(delegatingLayoutNode)
            // Also null when the child's tail node is detached or the provider returns null. Left
            // 1f and top 2f pack to 0x3F80000040000000, and the mask keeps a negative top's sign
            // bits out of the left half.
            return coordinates
                .takeIf { it.tailNode().isAttached }
                ?.let { child ->
                    (rectProvider.invoke() as BoundsRect?)?.let { rect ->
                        ownCoordinates.localBoundsOf(child, false)
                            .let { bounds ->
                                // Offset packed as left in the high 32 bits and top in the low 32 bits
                                rect.translate(
                                    (bounds.left.toRawBits().toLong() shl 32) or
                                        (bounds.top.toRawBits().toLong() and 0xffffffffL)
                                )
                            }
                    }
                }
        }
    }
}
