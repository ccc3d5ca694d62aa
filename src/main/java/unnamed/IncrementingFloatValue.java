/*
 * Value source that adds 1 on each read until the current value reaches the limit, then keeps
 * returning the same value.
 */
package unnamed;

public final class IncrementingFloatValue implements FloatValueProvider {
    public float currentValue;
    public boolean finished;
    public float limit;
    public String name;
    public String prefix;

    @Override // unnamed.FloatValueProvider
    public final float value() {
        float f = this.currentValue;
        // finished latches once the limit is reached. For example, current 2 and limit 3 returns
        // 3, and every later call returns 3; with the default limit of 0, the first call already
        // returns 0.
        if (f >= this.limit) {
            this.finished = true;
        }
        if (!this.finished) {
            float f2 = 1;
            f += f2;
            this.currentValue = f;
        }
        return f;
    }
}
