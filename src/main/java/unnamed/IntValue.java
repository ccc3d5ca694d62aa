/*
 * Immutable BaseValue that carries one int.
 */
package unnamed;

public final class IntValue extends BaseValue {
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }
}
