/*
 * Holds only an active flag and never carries a value, so value always returns null.
 */
package unnamed;

public final class EmptyState implements StateHolder {
    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final StateValue value() {
        return null;
    }

    @Override
    public final String toString() {
        // Produces Empty{Active} or Empty{New}, depending on the flag.
        return StringBuilderUtil.finish(new StringBuilder("Empty{"), this.active ? "Active" : "New", '}');
    }
}
