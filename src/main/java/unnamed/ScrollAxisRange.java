/*
 * Describes a scroll axis through suppliers for its current and maximum values; toString calls
 * both afresh each time and always reports reverseScrolling=false.
 */
package unnamed;

public final class ScrollAxisRange {
    public final ValueSupplier maxValue;
    public final ValueSupplier value;

    public ScrollAxisRange(ValueSupplier value, ValueSupplier maxValue) {
        this.value = value;
        this.maxValue = maxValue;
    }

    @Override
    public final String toString() {
        return "ScrollAxisRange(value=" + ((Number) this.value.invoke()).floatValue() + ", maxValue=" + ((Number) this.maxValue.invoke()).floatValue() + ", reverseScrolling=false)";
    }
}
