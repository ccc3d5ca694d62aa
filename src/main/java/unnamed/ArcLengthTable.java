/*
 * All work runs in a static initializer. A mode value picks a curve type, and one arc entry is
 * created for each (x, y) pair read from a start and an end point array. For curve types other
 * than 3, when the x and y deltas are both at least 0.001 in magnitude, a quarter ellipse is
 * measured into the shared BaseState.arcLengths array and normalized. That array then yields a
 * 101-entry lookup from arc-length fraction to angle fraction.
 */
package unnamed;

import kotlin.collections.ArraysKt;

public abstract class ArcLengthTable {
    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
        int[] modes = new int[2];
        float[][] points = {new float[2], new float[2]};
        // Mode 0 maps to curve type 3, modes 2 and 3 to type 2, 4 to 4, 5 to 5, and 1 or any other
        // value to type 1.
        int mode = modes[0];
        int curveType;
        if (mode != 0) {
            if (mode != 1) {
                if (mode == 2 || mode == 3) {
                    curveType = 2;
                } else if (mode == 4) {
                    curveType = 4;
                } else if (mode == 5) {
                    curveType = 5;
                } else {
                    curveType = 1;
                }
            } else {
                curveType = 1;
            }
        } else {
            curveType = 3;
        }
        float[] start = points[0];
        float[] end = points[1];
        int half = start.length / 2;
        int count = start.length % 2 + half;
        AssistManager[] arcs = new AssistManager[count];
        for (int index = 0; index < count; index++) {
            int offset = index * 2;
            Object empty = AssistManager.EMPTY;
            float x0 = start[offset];
            int next = offset + 1;
            float y0 = start[next];
            float x1 = end[offset];
            float y1 = end[next];
            AssistManager arc = new AssistManager(26);
            float dx = x1 - x0;
            float dy = y1 - y0;
            float[] lookup = new float[101];
            if (curveType != 3 && !(Math.abs(dx) < 0.001F) && !(Math.abs(dy) < 0.001F)) {
                float height = y0 - y1;
                float[] lengths = BaseState.arcLengths;
                int step = 1;
                float prevY = height;
                float total = 0.0F;
                float prevX = 0.0F;
                // accumulate the length of a quarter ellipse in 90 steps
                while (true) {
                    // step * 90 / 90 is just step degrees, converted to radians, so steps 1 to 90
                    // walk from (0, height) to (dx, 0) one degree at a time and sum the chord
                    // lengths.
                    double angle = (float) (step * 90.0 / 90.0 * 0.017453292519943295);
                    float sin = (float) Math.sin(angle);
                    float cos = (float) Math.cos(angle);
                    float px = sin * dx;
                    float py = height * cos;
                    total += (float) Math.hypot(px - prevX, py - prevY);
                    lengths[step] = total;
                    if (step == 90) {
                        break;
                    }
                    step++;
                    prevX = px;
                    prevY = py;
                }
                int k = 1;
                while (true) {
                    // Dividing by total makes entry 90 equal 1, so entries become fractions of the
                    // whole quarter arc.
                    lengths[k] /= total;
                    if (k == 90) {
                        break;
                    }
                    k++;
                }
                for (int i = 0; i < 101; i++) {
                    float t = i / 100.0F;
                    int found = ArraysKt.j(lengths, t);
                    if (found >= 0) {
                        lookup[i] = found / 90.0F;
                    } else if (found == -1) {
                        lookup[i] = 0.0F;
                    } else {
                        // For any other negative result, e.g. found = -5, insertion is 5 and lower
                        // is 3, so t is interpolated linearly between lengths[3] and lengths[4],
                        // added to 3 and divided by 90; a non-negative result n gives n / 90 and
                        // -1 gives 0.
                        int insertion = -found;
                        int lower = insertion - 2;
                        float lowerLength = lengths[lower];
                        lookup[i] = ((t - lowerLength) / (lengths[insertion - 1] - lowerLength) + lower) / 90.0F;
                    }
                }
            } else {
                Math.hypot(dy, dx);
            }
            arcs[index] = arc;
        }
    }
}
