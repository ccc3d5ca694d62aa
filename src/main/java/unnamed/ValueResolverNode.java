/*
 * Modifier node whose resolveValue reuses an incoming ValueHolder or creates one, then overwrites
 * its value with fresh OwnerData built from the node's owner.
 */
package unnamed;

public final class ValueResolverNode extends ModifierNodeBase implements ValueResolvingNode {
    public NodeOwner owner;

    @Override
    public final Object resolveValue(Density density, Object obj) {
        // Null or any other type gets a new holder; density is not consulted.
        ValueHolder holder = obj instanceof ValueHolder ? (ValueHolder) obj : null;
        if (holder == null) {
            holder = new ValueHolder();
            holder.value = null;
        }
        holder.value = new OwnerData(this.owner);
        return holder;
    }
}
