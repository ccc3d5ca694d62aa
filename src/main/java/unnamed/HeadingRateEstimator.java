/*
 * Scores how far the heading change between two successive RTK solutions disagrees with the turn
 * shown by orientation samples. It also reports the change in element 0 of field c between those
 * solutions. update keeps the previous solution, time, speed and heading in fields, so solutions
 * must arrive in time order, and the first call only seeds that state. speedToAngleRad supplies a
 * speed-dependent heading tolerance that scales the score.
 */
package unnamed;

import com.amap.location.support.security.gnssrtk.RtkSolM;

import java.util.ArrayList;

public final class HeadingRateEstimator {
    public long lastTime;
    public double lastHeading;
    public double lastSpeed;
    public RtkSolM lastSolution;

    /**
     * Allowed heading uncertainty in radians, shrinking as speed rises: 100° at speed 0, 51.25° at
     * 4 and 2.5° at 8. Beyond 8 it drops 0.1° per unit of speed until it reaches 0 at speed 33 and
     * stays there.
     */
    public static double speedToAngleRad(double speed) {
        if (speed < 8.0) {
            return ((100.0 - (speed / 8.0) * 97.5) / 180.0) * Math.PI;
        }
        double angle = ((2.5 - (speed - 8.0) * 0.1) / 180.0) * Math.PI;
        if (angle >= 0.0) {
            return angle;
        }
        return 0.0;
    }

    /**
     * Returns {score, delta}. score is the mismatch between the velocity heading change and the
     * gyro-predicted turn, in units of the combined tolerance and floored at 0. Both entries stay
     * 0 on the first call and whenever time has advanced by 4000 or more, but the stored state is
     * updated either way.
     */
    public final double[] update(RtkSolM currentSolution, long time, ArrayList gyroData) {
        double[] result = new double[2];
        if (this.lastSolution == null) {
            //之前没有数据
            double[] currentVel = currentSolution.b;
            // Velocity elements 3 and 4 give the heading through atan2 and the speed through their
            // hypotenuse. This first heading is not shifted into [0, 2π), but the wrap applied to
            // the heading delta absorbs that.
            this.lastHeading = Math.atan2(currentVel[3], currentVel[4]);
            this.lastTime = time;
            this.lastSolution = currentSolution;
            double t1 = Math.sqrt(Math.pow(currentSolution.b[3], 2) + Math.pow(currentSolution.b[4], 2));
            this.lastSpeed = t1;
            return result;
        }
        double gyroScore = 0;

        if (gyroData.size() > 0) {
            // Only the first and last samples are used: the rotation between them, over their
            // timestamp gap, becomes a z-axis turn rate.
            OrientationSample firstRtk = (OrientationSample) gyroData.get(0);
            OrientationSample secondRtk = (OrientationSample) gyroData.get(gyroData.size() - 1);
            //第一条和最后一条陀螺仪数据
            float[] eulerAngles = firstRtk.quaternion;
            float[] nextEulerAngles = secondRtk.quaternion;

            double gyroTime = secondRtk.timestamp - firstRtk.timestamp;
            double eulerAnglesMagnitude = 0;
            // Negating x, y, z and keeping w, then dividing by the norm, gives the normalized
            // conjugate, which is the inverse for a unit quaternion. The product below is then the
            // rotation from the first sample to the last.
            float[] conjugateEulerAngles = new float[4];
            for (int i = 0; i < 3; i++) {
                conjugateEulerAngles[i] = -eulerAngles[i];
                eulerAnglesMagnitude = Math.pow(eulerAngles[i], 2.0) + eulerAnglesMagnitude;
            }
            conjugateEulerAngles[3] = eulerAngles[3];
            double eulerAnglesMagnitudeNorm = Math.pow(eulerAnglesMagnitude + Math.pow(eulerAngles[3], 2.0), 0.5);
            //conjugateEulerAngles normalization
            for (int i = 0; i < conjugateEulerAngles.length; i++) {
                conjugateEulerAngles[i] = (float) (conjugateEulerAngles[i] / eulerAnglesMagnitudeNorm);
            }
            // Hamilton product of the last quaternion and that inverse, with w stored at index 3.
            float[] quaternion = new float[]{
                    (nextEulerAngles[1]) * (conjugateEulerAngles[2])
                            + ((nextEulerAngles[0]) * (conjugateEulerAngles[3])
                            + (nextEulerAngles[3]) * (conjugateEulerAngles[0]))
                            - (nextEulerAngles[2]) * (conjugateEulerAngles[1]),
                    (nextEulerAngles[2]) * (conjugateEulerAngles[0])
                            + ((nextEulerAngles[1]) * (conjugateEulerAngles[3])
                            + ((nextEulerAngles[3]) * (conjugateEulerAngles[1])
                            - (nextEulerAngles[0]) * (conjugateEulerAngles[2]))),
                    (nextEulerAngles[2]) * (conjugateEulerAngles[3])
                            + ((nextEulerAngles[0]) * (conjugateEulerAngles[1])
                            + (nextEulerAngles[3]) * (conjugateEulerAngles[2])
                            - (nextEulerAngles[1]) * (conjugateEulerAngles[0])),
                    (nextEulerAngles[3]) * (conjugateEulerAngles[3])
                            - (nextEulerAngles[0]) * (conjugateEulerAngles[0])
                            - (nextEulerAngles[1]) * (conjugateEulerAngles[1])
                            - (nextEulerAngles[2]) * (conjugateEulerAngles[2])};
            double quatNorm = quaternion[3];
            float quatMagnitudeSquared = 0.0F;
            for (int index = 0; index < 3; index++) {
                float component = quaternion[index];
                quatMagnitudeSquared += component * component;
            }
            double quatMagnitude = Math.sqrt(quatMagnitudeSquared);
            // The rotation angle is 2·acos(w), and the z share of the unit axis is z / |xyz|. With
            // no rotation, |xyz| is 0 and the rate becomes NaN; w just above 1 from rounding also
            // gives NaN. The floor at the end turns either case into a score of 0.
            double angle = Math.acos(quatNorm);

            if (quatMagnitude < 0)
                angle *= -1;

            double magnitude = quatMagnitude;

            double axisZ = (quaternion[2]) / magnitude;
            angle *= 2.0;

            axisZ = axisZ * angle;

            if (gyroTime != 0) {
                // Turn rate scaled by 1000 per timestamp unit: 0.1 rad over a gap of 500 gives
                // 0.2.
                gyroScore = axisZ / gyroTime * 1000;
            }
        }
        double timeDiff = (time - this.lastTime) * 0.001;
        double tmp = Math.pow(currentSolution.b[3], 2) + Math.pow(currentSolution.b[4], 2);
        double currentSpeed = Math.sqrt(tmp);
        double currentHeading = Math.atan2(currentSolution.b[3], currentSolution.b[4]);
        // The heading is kept in [0, 2π) for the comparison on the next call.
        if (currentHeading < 0) {
            currentHeading += 2 * Math.PI;
        }

        if (timeDiff < 4) {
            double diffHeading = this.lastHeading;
            double lastSpeed = this.lastSpeed;
            double deltaHeading = (currentHeading - diffHeading);
            // Wraps the delta into about [-π, π]. From 6.2 to 0.1 rad, the raw delta -6.1 rounds
            // to -1 turn and becomes 0.183.
            double n_round = Math.round(deltaHeading / 2 / Math.PI);
            double compensatedHeading = deltaHeading - (n_round * 2 * Math.PI);
            // The combined tolerance is the root-sum-square of the tolerances at both speeds plus
            // a fixed 0.0349 rad term, so it never reaches 0 and the division below is always
            // defined.
            double compensatedAngle = ((Math.pow(speedToAngleRad(currentSpeed), 2) + Math.pow(speedToAngleRad(lastSpeed), 2)) + Math.pow(0.03490658503988659, 2));

            // The gyro turn expected over timeDiff is subtracted from the observed heading change,
            // so agreement gives a value near or below 0.
            gyroScore = Math.abs(compensatedHeading) - Math.abs(gyroScore * timeDiff);
            compensatedAngle = Math.sqrt((compensatedAngle));
            double angleResult = gyroScore / compensatedAngle;
            // Written as !(x > 0) so that negative and NaN scores both become 0.
            if (!(angleResult > 0)) {
                angleResult = 0;
            }
            result[0] = angleResult;

            if (this.lastSolution != null) {
                // The difference of element 0 of field c between the two solutions, scaled by
                // 299792458.
                result[1] = Math.abs(currentSolution.c[0] - lastSolution.c[0]) * 299792458;
            } else {
                result[1] = 0;
            }
        }

        // State is replaced even when the gap was too long to score, so a long gap skips only one
        // result.
        this.lastSolution = currentSolution;
        this.lastTime = time;
        this.lastSpeed = currentSpeed;
        this.lastHeading = currentHeading;
        return result;
    }


}
