/*
 * A single shared StatusLabel, created once at class load, whose text is always Active.
 */
package unnamed;

public final class ActiveState implements StatusLabel {
    public static final ActiveState INSTANCE;

    static {
        INSTANCE = new ActiveState();
    }

    @Override
    public String toString() {
        return "Active";
    }
}
