/*
 * Wraps an ItemList: register adds to it, getRegistry returns that same list, and copy builds a
 * new holder around a fresh ItemList instead of sharing items.
 */
package unnamed;

public final class RegistryHolder2 implements ScopeHost, RegistryOwner {
    @Override
    public final void register(RegistryItem item) {
        this.registry.addItem(item);
    }
    public final ItemList registry;

    @Override
    public final ItemList getRegistry() {
        return this.registry;
    }

    @Override
    public final ScopeHost copy() {
        return new RegistryHolder2(new ItemList());
    }

    public RegistryHolder2(ItemList itemList) {
        this.registry = itemList;
    }
}
