/*
 * Holds one immutable int as an Action whose perform reads the value and has no other effect.
 */
package unnamed;

public final class IntHolder implements Action {
    public final int value;

    public IntHolder(final int value) {
        super();
        this.value = value;
    }

    private final void doNothing() {
    }

    private final void doNothingToo() {
    }

    @Override
    public final void perform() {
        final int value = this.value;
    }

}
