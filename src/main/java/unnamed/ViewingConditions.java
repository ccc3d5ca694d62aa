/*
 * Holds the parameters of a colour-appearance viewing environment and builds DEFAULT in the static
 * block. It starts from a white point and an RGB-to-XYZ matrix taken from Logger2, plus a
 * luminance derived from getLabEpsilonCube. The block converts the white point to RGB, computes a
 * clamped degree of adaptation, per-channel adaptation factors, a luminance adaptation factor and
 * background terms. From these it derives the achromatic response of white, then passes everything
 * positionally to the constructor.
 */
package unnamed;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;
    public final float adaptingLuminance;
    public final float achromaticResponse;
    public final float brightnessInduction;
    public final float surroundFactor;
    public final float impact;
    public final float discounting;
    public final float[] whitePointRgb;
    public final float viewingN;
    public final float fourthRootN;
    public final float zFactor;

    static {
        float[] whitePoint = Logger2.D65_WHITE_POINT;
        // The cube value is multiplied by the constant and divided by 100, and the result is used
        // as the luminance L throughout the block.
        float luminance = (float) (Logger2.getLabEpsilonCube() * 63.66197723675813 / 100.0);
        float[][] matrix = Logger2.RGB_TO_XYZ_MATRIX;
        float whiteX = whitePoint[0];
        float[] row0 = matrix[0];
        float whiteY = whitePoint[1];
        float whiteZ = whitePoint[2];
        float redWhite = row0[0] * whiteX + row0[1] * whiteY + row0[2] * whiteZ;
        float[] row1 = matrix[1];
        float greenWhite = row1[0] * whiteX + row1[1] * whiteY + row1[2] * whiteZ;
        float[] row2 = matrix[2];
        float blueWhite = whiteX * row2[0] + whiteY * row2[1] + whiteZ * row2[2];
        // The degree is 1 − 0.2777778·exp((−L − 42)/92), clamped to [0, 1]; at L = 0 it is about 1
        // − 0.2777778·0.6335 ≈ 0.824.
        float degree = (1.0f - (float) Math.exp((-luminance - 42.0f) / 92.0f) * 0.2777778f) * 1.0f;
        if (degree > 1.0) {
            degree = 1.0f;
        } else if (degree < 0.0) {
            degree = 0.0f;
        }
        // Each channel blends 100/white with 1 by the degree: a degree of 1 gives 100/white and a
        // degree of 0 gives 1.
        float[] rgbD = {
                100.0f / redWhite * degree + 1.0f - degree,
                100.0f / greenWhite * degree + 1.0f - degree,
                100.0f / blueWhite * degree + 1.0f - degree};
        // These lines give fl = 0.1·(1 − k⁴)²·cbrt(5L) + k⁴·L, where k = 1/(5L + 1).
        float k = 1.0f / (5.0f * luminance + 1.0f);
        float k4 = k * k * k * k;
        float oneMinusK4 = 1.0f - k4;
        float fl = 0.1f * oneMinusK4 * oneMinusK4 * (float) Math.cbrt(luminance * 5.0) + k4 * luminance;
        float backgroundRatio = Logger2.getLabEpsilonCube() / whitePoint[1];
        double ratio = backgroundRatio;
        // Both terms use the cube value divided by the white point's second component: z = 1.48 +
        // √ratio and nbb = 0.725 / ratio^0.2.
        float z = (float) Math.sqrt(ratio) + 1.48f;
        float nbb = 0.725f / (float) Math.pow(ratio, 0.2);
        float[] rgbAFactors = {(float) Math.pow(rgbD[0] * fl * redWhite / 100.0, 0.42),
                (float) Math.pow(rgbD[1] * fl * greenWhite / 100.0, 0.42),
                (float) Math.pow(rgbD[2] * fl * blueWhite / 100.0, 0.42)};
        float redFactor = rgbAFactors[0];
        float greenFactor = rgbAFactors[1];
        float blueFactor = rgbAFactors[2];
        // Each channel x becomes 400·x/(x + 27.13), which stays below 400 for non-negative x; x =
        // 27.13 gives 200.
        float[] rgbA = {redFactor * 400.0f / (redFactor + 27.13f), greenFactor * 400.0f / (greenFactor + 27.13f),
                400.0f * blueFactor / (blueFactor + 27.13f)};
        float weighted = rgbA[0] * 2.0f + rgbA[1];
        // The achromatic response of white is (2·R + G + 0.05·B)·nbb.
        float aw = (rgbA[2] * 0.05f + weighted) * nbb;
        // nbb fills two parameters, 0.69 and 1.0 are fixed, and fl^0.25 is passed alongside fl
        // itself.
        DEFAULT = new ViewingConditions(backgroundRatio, aw, nbb, nbb, 0.69f, 1.0f, rgbD, fl, (float) Math.pow(fl, 0.25), z);
    }

    public ViewingConditions(float adaptingLuminance, float achromaticResponse, float brightnessInduction, float surroundFactor, float impact, float discounting, float[] whitePointRgb, float viewingN, float fourthRootN, float zFactor) {
        this.adaptingLuminance = adaptingLuminance;
        this.achromaticResponse = achromaticResponse;
        this.brightnessInduction = brightnessInduction;
        this.surroundFactor = surroundFactor;
        this.impact = impact;
        this.discounting = discounting;
        // The array is stored as given, so later writes to the caller's array show through this
        // instance.
        this.whitePointRgb = whitePointRgb;
        this.viewingN = viewingN;
        this.fourthRootN = fourthRootN;
        this.zFactor = zFactor;
    }
}
