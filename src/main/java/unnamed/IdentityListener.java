/*
 * Records whether an event identical by reference to the expected FrameScheduler has been seen;
 * matched turns true on the first such event, and no code here resets it.
 */
package unnamed;

public final class IdentityListener implements PropertyOwner {
    public final FrameScheduler expected;
    public boolean matched;

    public IdentityListener(FrameScheduler expected) {
        this.expected = expected;
    }

    @Override
    public final void onEvent(PropertyKey eventType, Object event) {
        if (event == this.expected) {
            this.matched = true;
        }
    }
}
