/*
 * Modifier node carrying a SharedSource, whose getValue ignores it and returns the one static
 * DefaultHolder shared by every instance.
 */
package unnamed;

public final class SharedKeyHolder extends ModifierNodeBase implements FlagValue {
    public static final DefaultHolder sharedKey = new DefaultHolder(11);
    public final SharedSource source;

    public SharedKeyHolder(SharedSource source) {
        this.source = source;
    }

    @Override
    public final Object getValue() {
        return sharedKey;
    }
}
