/*
 * Holds two fixed objects; any component not supplied defaults to AssistManager.EMPTY instead of
 * null.
 */
package unnamed;

public final class Pair2 {
    public final Object component1;
    public final Object component2;

    public Pair2(Object a, Object b) {
        this.component1 = a;
        this.component2 = b;
    }

    public Pair2() {
        this(AssistManager.EMPTY, AssistManager.EMPTY);
    }

    public Pair2(Object a) {
        this(a, AssistManager.EMPTY);
    }
}
