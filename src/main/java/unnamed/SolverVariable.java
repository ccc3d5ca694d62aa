/*
 * Variable in a linear equation system that tracks the rows it appears in, using a growable array
 * in which only the first rowCount slots are live. Fixing its value or replacing it with a
 * definition substitutes into each such row and then empties the list. reset returns it to a blank
 * state, and both ordering and toString use priority.
 */
package unnamed;

import java.util.Arrays;

public final class SolverVariable implements Comparable {
    public int heapIndex;
    public int kind;
    public boolean restricted;
    public int rowIndex;
    public EquationRow[] rows;
    public float computedValue;
    public int priority = -1;
    public int type = 0;
    public boolean finalized = false;
    public final float[] coefficients = new float[9];
    public final float[] tempBuffer = new float[9];
    public int rowCount = 0;

    public SolverVariable(int kind) {
        this.heapIndex = -1;
        this.rows = new EquationRow[16];
        this.rowIndex = 0;
        this.kind = kind;
    }

    /**
     * Ignores a row already present, compared by identity; when the array is full its capacity
     * doubles, e.g. the seventeenth row grows 16 slots to 32.
     */
    public final void addRow(EquationRow row) {
        int i = 0;
        int count;
        EquationRow[] array;
        while (true) {
            count = this.rowCount;
            array = this.rows;
            if (i >= count) {
                break;
            }
            if (array[i] == row) {
                return;
            }
            i++;
        }
        if (count >= array.length) {
            array = Arrays.copyOf(array, array.length * 2);
            this.rows = array;
        }
        int index = this.rowCount;
        array[index] = row;
        this.rowCount = index + 1;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object o) {
        return this.priority - ((SolverVariable) o).priority;
    }

    public final void removeFromRows(LinearSystem system, EquationRow definition) {
        // The count is read before the loop and rowCount is cleared afterwards; unlike reset, the
        // array slots are not nulled here.
        int count = this.rowCount;
        for (int i = 0; i < count; i++) {
            this.rows[i].substituteRow(system, definition, false);
        }
        this.rowCount = 0;
    }

    public final void removeRow(EquationRow row) {
        int count = this.rowCount;
        int j = 0;
        while (j < count) {
            if (this.rows[j] != row) {
                j++;
            } else {
                // Shifts later rows left by one to keep their order; a row not present leaves the
                // array unchanged.
                while (j < count - 1) {
                    EquationRow[] array = this.rows;
                    int i = j + 1;
                    array[j] = array[i];
                    j = i;
                }
                this.rowCount--;
                return;
            }
        }
    }

    public final void reset() {
        this.kind = 5;
        this.type = 0;
        this.priority = -1;
        this.heapIndex = -1;
        this.computedValue = 0.0f;
        this.finalized = false;
        // Slots are nulled only up to rowCount, and tempBuffer is zeroed while coefficients keeps
        // its contents.
        int count = this.rowCount;
        for (int i = 0; i < count; i++) {
            this.rows[i] = null;
        }
        this.rowCount = 0;
        this.rowIndex = 0;
        this.restricted = false;
        Arrays.fill(this.tempBuffer, 0.0f);
    }

    public final void setFinalValue(LinearSystem system, float value) {
        this.computedValue = value;
        this.finalized = true;
        int count = this.rowCount;
        this.heapIndex = -1;
        for (int i = 0; i < count; i++) {
            // Each row substitutes the fixed value, and then the row list is emptied.
            this.rows[i].substituteFinal(system, this, false);
        }
        this.rowCount = 0;
    }

    @Override
    public final String toString() {
        return "" + this.priority;
    }
}
