/*
 * A modifier element that creates a StaticNode and, on both create and update, sets its value to
 * the current AssistManager.shared, so an existing node picks up the shared instance in place.
 * Every instance hashes to the same constant.
 */
package unnamed

public class StaticNodeElement : ModifierElementBase() {

    public override fun create(): ModifierNodeBase {
        val p = AssistManager.shared
        val node = StaticNode()
        node.value = p
        return node
    }

    override fun update(node: ModifierNodeBase) {
        node as StaticNode
        node.value = AssistManager.shared
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StaticNodeElement) {
            return false
        }

        val p = AssistManager.shared

        if (p != p) {
            return false
        }

        return true
    }

    public override fun hashCode(): Int {
        return 0.0f.hashCode()
    }
}
