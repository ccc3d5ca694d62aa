/*
 * Each value() call adds step to total, stores that sum back in total and returns it.
 */
package unnamed;

public final class Accumulator implements FloatValue {
    public float total;
    public float step;

    @Override
    public final float value() {
        float newTotal = this.total + this.step;
        this.total = newTotal;
        return newTotal;
    }
}
