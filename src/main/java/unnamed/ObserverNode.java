/*
 * Tracks whether one observer of an ObservableValue is active, and keeps the owner's
 * active-observer count in step with changes.
 */
package unnamed;

public final class ObserverNode {

    public final TaggedWrapper target;

    public boolean active;

    public int count;

    public final ObservableValue owner;

    public ObserverNode(ObservableValue owner, TaggedWrapper target) {
        this.owner = owner;
        // The count starts at -1.
        this.count = -1;
        this.target = target;
    }

    public void setActive(boolean active) {
        // Repeating the current state returns early, so the owner's count changes only on real
        // transitions.
        if (active == this.active) {
            return;
        }

        this.active = active;

        int delta = active ? 1 : -1;

        int itemCount = owner.activeCount;

        // Becoming active adds 1 to the owner's count and becoming inactive subtracts 1; for
        // example, 2 becomes 3 on activation.
        owner.activeCount = delta + itemCount;

        // Only the outermost call takes this branch; a nested call made while the flag is set
        // updates the count and skips the loop.
        if (!owner.changingActiveState) {
            owner.changingActiveState = true;

            // Spin until the active count no longer changes while it is being updated
            try {
                while (itemCount != owner.activeCount) {
                    itemCount = owner.activeCount;
                }
            } catch (Throwable exception) {
                // The flag is reset before the exception is rethrown, so a failure does not leave
                // the owner stuck in the changing state.
                owner.changingActiveState = false;

                throw exception;
            }

            owner.changingActiveState = false;
        }

        // Only a node that has just become active receives the owner's current value.
        if (this.active) {
            owner.dispatchValue(this);
        }
    }
}
