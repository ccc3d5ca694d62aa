/*
 * A one-component animation vector backed by a single float, with equality based on that value.
 */
package unnamed;

public final class FloatVector1D extends AnimationVector {
    public float value;

    public FloatVector1D(float value) {
        this.value = value;
    }

    /**
     * Only index 0 holds data: reads at any other index return 0, and writes there are ignored.
     */
    @Override
    public final float getValueAt(int i) {
        return i == 0 ? this.value : 0.0f;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    /**
     * Returns a new vector with value 0, not a copy of this one.
     */
    @Override
    public final AnimationVector copyEmpty() {
        return new FloatVector1D(0.0f);
    }

    @Override
    public final void reset() {
        this.value = 0.0f;
    }

    @Override
    public final void setValueAt(float v, int i) {
        if (i == 0) {
            this.value = v;
        }
    }

    public final boolean equals(Object o) {
        return (o instanceof FloatVector1D) && ((FloatVector1D) o).value == this.value;
    }

    public final int hashCode() {
        return Float.hashCode(this.value);
    }

    public final String toString() {
        return "AnimationVector1D: value = " + this.value;
    }
}
