package unnamed;

import kotlin.ranges.RangesKt;

public abstract class BezierEasing {

    // Samples of the cubic bezier with control points (0.175, 0.5) and (0.35, 1.0):
    // easeTable[i] holds y where x = i / 100.
    public static final float[] easeTable = new float[101];

    static {
        // Table with the axes swapped; it is filled but not kept
        float[] newTable = new float[101];
        // Both lower bounds carry over between steps, which is valid because x(t) and y(t) only
        // increase with t, so each step's root is at or past the previous one.
        float lastOutput = 0.0f; // lower bound of the first bisection
        float lastInput = 0.0f;  // lower bound of the second bisection

        // Only steps 0..99 are solved here; step 100 is set to 1.0 after the loop.
        for (int progressStep = 0; progressStep < 100; progressStep++) {
            float currentProgress = progressStep / 100.0f;

            // Bisection for t where x(t) reaches currentProgress
            float midEase = 1.0f;
            float inverseT;
            float b;
            float segmentProduct;
            float cube;
            while (true) {
                inverseT = (midEase - lastOutput) / 2.0f + lastOutput;
                b = 1.0f - inverseT;
                segmentProduct = inverseT * 3.0f * b; // 3t(1-t)
                cube = inverseT * inverseT * inverseT;

                float easeValue = (inverseT * 0.35000002f + b * 0.175f) * segmentProduct + cube;

                // Stops once within 1e-5 of the target; with a loose tolerance the bisection could
                // run far longer on float rounding.
                if (Math.abs(easeValue - currentProgress) < 0.00001) {
                    break;
                }

                if (easeValue > currentProgress) {
                    midEase = inverseT;
                    continue;
                }
                lastOutput = inverseT;
            }

            // y(t) for the t found above
            easeTable[progressStep] = (b * 0.5f + inverseT) * segmentProduct + cube;

            // Bisection for t where y(t) reaches currentProgress
            midEase = 1.0f;
            float directT;
            float directB;
            float directProduct;
            float directCube;
            while (true) {
                directT = (midEase - lastInput) / 2.0f + lastInput;
                directB = 1.0f - directT;
                directProduct = directT * 3.0f * directB; // 3t(1-t)
                directCube = directT * directT * directT;

                float timeValue = (directB * 0.5f + directT) * directProduct + directCube;

                if (Math.abs(timeValue - currentProgress) < 0.00001) {
                    break;
                }

                if (timeValue > currentProgress) {
                    midEase = directT;
                    continue;
                }
                lastInput = directT;
            }

            // x(t) for the t found above
            newTable[progressStep] = (directT * 0.35000002f + directB * 0.175f) * directProduct + directCube;
        }

        // Boundary values
        newTable[100] = 1.0f;
        easeTable[100] = 1.0f;
    }

    public static EasingResult bezierSample(float progress) {
        float velocity = 0.0f;
        float value = 1.0f;
        float clampedTime = RangesKt.coerceIn(progress, 0.0f, 1.0f);
        // For example, progress 0.257 gives index 25 and interpolates between easeTable[25] and
        // easeTable[26].
        int index = (int) (100.0f * clampedTime);

        // At progress 1.0 the index is 100, so there is no next sample; value stays 1.0 and
        // velocity 0.
        if (index < 100) {
            float startU = index / 100.0f;
            int nextIndex = index + 1;
            float[] table = BezierEasing.easeTable;
            float startT = table[index];
            // Velocity is the slope of the linear piece, so it is constant across each hundredth
            // of the range.
            velocity = (table[nextIndex] - startT) / (nextIndex / 100.0f - startU);
            value = (clampedTime - startU) * velocity + startT;
        }

        return new EasingResult(value, velocity);
    }
}
