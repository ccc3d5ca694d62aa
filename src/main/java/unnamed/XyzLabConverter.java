/*
 * Color space with three components, the first in 0 to 1 and the other two in -0.5 to 0.5,
 * converting to and from XYZ through a fixed matrix, a per-channel step and a second matrix.
 * toColor runs the forward chain: lmsMatrix, GzipUtils.cubeRoot on each channel, then
 * inverseLmsMatrix. toPackedXyz and computeLuminance run it backwards with inverses built at class
 * init and with cubing. All matrices are 3x3 arrays in column-major order: output row r sums
 * matrix[r], matrix[r+3] and matrix[r+6] against the three inputs.
 */
package unnamed;

public final class XyzLabConverter extends AbstractColorSpace {
    /**
     * Computed once at class init as the product of a fixed matrix with a chromatic adaptation
     * built from DetectorManager.bradfordMatrix.values and two fixed three-element vectors.
     */
    public static final float[] lmsMatrix = Log2.multiplyMatrix3(new float[]{0.818933f, 0.032984544f, 0.0482003f, 0.36186674f, 0.9293119f, 0.26436627f, -0.12885971f, 0.03614564f, 0.6338517f}, Log2.chromaticAdaptation((float[]) DetectorManager.bradfordMatrix.values, new float[]{0.964212f, 1.0f, 0.8251883f}, new float[]{0.95042855f, 1.0f, 1.0889004f}));
    public static final float[] inverseLmsMatrix = new float[]{0.21045426f, 1.9779985f, 0.025904037f, 0.7936178f, -2.4285922f, 0.78277177f, -0.004072047f, 0.4505937f, -0.80867577f};
    /**
     * Must stay below lmsMatrix: static fields initialize in textual order, so moving it above
     * would invert a still-null array.
     */
    public static final float[] lmsMatrixInverse = Log2.invertMatrix3(lmsMatrix);
    public static final float[] inverseLmsMatrixInverse = Log2.invertMatrix3(inverseLmsMatrix);

    public XyzLabConverter(String name, long id, int index) {
        super(name, id, index);
    }

    @Override
    public final long toPackedXyz(float v0, float v1, float v2) {
        // Inputs are clamped to the ranges getMinValue and getMaxValue report, so v0 = -0.2
        // becomes 0 and v1 = 0.7 becomes 0.5.
        if (v0 < 0.0f) {
            v0 = 0.0f;
        } else if (v0 > 1.0f) {
            v0 = 1.0f;
        }
        if (v1 < -0.5f) {
            v1 = -0.5f;
        } else if (v1 > 0.5f) {
            v1 = 0.5f;
        }
        if (v2 < -0.5f) {
            v2 = -0.5f;
        } else if (v2 > 0.5f) {
            v2 = 0.5f;
        }
        float[] matrix = inverseLmsMatrixInverse;
        float l = ((matrix[0] * v0) + (matrix[3] * v1)) + (matrix[6] * v2);
        float m = ((matrix[1] * v0) + (matrix[4] * v1)) + (matrix[7] * v2);
        float s = ((matrix[2] * v0) + (matrix[5] * v1)) + (matrix[8] * v2);
        // Cubing reverses the per-channel step toColor takes before its last matrix.
        float l3 = (l * l) * l;
        float m3 = (m * m) * m;
        float s3 = (s * s) * s;
        matrix = lmsMatrixInverse;
        float x = ((matrix[0] * l3) + (matrix[3] * m3)) + (matrix[6] * s3);
        float y = ((matrix[1] * l3) + (matrix[4] * m3)) + (matrix[7] * s3);
        // x goes in the high 32 bits and y in the low 32; the mask stops a negative y, whose raw
        // bits form a negative int, from sign-extending ones over x.
        return (((long) Float.floatToRawIntBits(x)) << 32) | (((long) Float.floatToRawIntBits(y)) & 4294967295L);
    }

    @Override
    public final float computeLuminance(float v0, float v1, float v2) {
        if (v0 < 0.0f) {
            v0 = 0.0f;
        } else if (v0 > 1.0f) {
            v0 = 1.0f;
        }
        if (v1 < -0.5f) {
            v1 = -0.5f;
        } else if (v1 > 0.5f) {
            v1 = 0.5f;
        }
        if (v2 < -0.5f) {
            v2 = -0.5f;
        } else if (v2 > 0.5f) {
            v2 = 0.5f;
        }
        float[] matrix = inverseLmsMatrixInverse;
        float l = ((matrix[0] * v0) + (matrix[3] * v1)) + (matrix[6] * v2);
        float m = ((matrix[1] * v0) + (matrix[4] * v1)) + (matrix[7] * v2);
        float s = ((matrix[2] * v0) + (matrix[5] * v1)) + (matrix[8] * v2);
        l *= l * l;
        m *= m * m;
        s *= s * s;
        matrix = lmsMatrixInverse;
        // Same clamp and chain as toPackedXyz, but only the third output row is kept, where
        // toPackedXyz packs rows one and two.
        float z = ((matrix[2] * l) + (matrix[5] * m)) + (matrix[8] * s);
        return z;
    }

    @Override
    public final float getMinValue(int i) {
        // Any index other than 0, out-of-range ones included, gets the -0.5 bound; getMaxValue
        // mirrors this with 0.5.
        return i == 0 ? 0.0f : -0.5f;
    }

    @Override
    public final float getMaxValue(int i) {
        return i == 0 ? 1.0f : 0.5f;
    }

    @Override
    public final long toColor(float x, float y, float z, float alpha, AbstractColorSpace colorSpace) {
        float[] matrix = lmsMatrix;
        float l = ((matrix[0] * x) + (matrix[3] * y)) + (matrix[6] * z);
        float m = ((matrix[1] * x) + (matrix[4] * y)) + (matrix[7] * z);
        float s = ((matrix[2] * x) + (matrix[5] * y)) + (matrix[8] * z);
        // The results here are what toPackedXyz cubes back when reversing the chain.
        float lRoot = GzipUtils.cubeRoot(l);
        float mRoot = GzipUtils.cubeRoot(m);
        float sRoot = GzipUtils.cubeRoot(s);
        matrix = inverseLmsMatrix;
        float v0 = ((matrix[0] * lRoot) + (matrix[3] * mRoot)) + (matrix[6] * sRoot);
        float v1 = ((matrix[1] * lRoot) + (matrix[4] * mRoot)) + (matrix[7] * sRoot);
        float v2 = ((matrix[2] * lRoot) + (matrix[5] * mRoot)) + (matrix[8] * sRoot);
        // The three components and alpha go to ScopeUtils.makeColor together with the color space
        // passed in.
        return ScopeUtils.makeColor(v0, v1, v2, alpha, colorSpace);
    }
}
