package unnamed;

/**
 * Damped spring model that computes the position and velocity of a value moving towards a
 * final position.
 *
 * <p>A damping ratio greater than 1 gives an overdamped spring, a ratio of exactly 1 a
 * critically damped spring, and a ratio below 1 an underdamped (oscillating) spring.
 */
public final class SpringAnimation {
    /**
     * Damped frequency, used for damping ratios less than 1.
     */
    public double dampedFrequency;

    /**
     * Roots of the characteristic equation, used for damping ratios greater than 1.
     */
    public double overdampedRootA;
    public double overdampedRootB;

    public final Position2f position;

    // Natural frequency and natural damping ratio for this damped spring.
    public double angularFrequency = Math.sqrt(1500);
    public double dampingRatio = 0.5;

    // finalPosition is the location of axis that the spring is oscillating around.
    public double finalPosition = Double.MAX_VALUE;

    public double startVelocity;
    public double startPosition;
    public boolean started = false;

    public SpringAnimation() {
        this.position = new Position2f();
    }

    /**
     * Computes the position and velocity of the spring for the time elapsed since the start
     * of the animation.
     *
     * @param startValue start position of the spring.
     * @param startVelocity start velocity, in units per second.
     * @param deltaT time elapsed in milliseconds
     * @return the shared holder with the new position (x) and velocity (y), or null when the
     *         final position was not set.
     */
    public Position2f updatePosition(double startValue, double startVelocity, long deltaT) {
        // Roots and damped frequency are computed only on the first call, so changing dampingRatio
        // or angularFrequency later has no effect on them.
        if (!started) {
            if (finalPosition == Double.MAX_VALUE) {
                Errors.throwIllegalState(
                        "Error: Final position of the spring must be set before the animation starts");
                return null;
            }
            // Example: ratio 2 and frequency 10 give roots -2.68 and -37.32.
            if (dampingRatio > 1) {
                // Overdamped
                overdampedRootA = -dampingRatio * angularFrequency +
                        angularFrequency * Math.sqrt(dampingRatio * dampingRatio - 1);
                overdampedRootB = -dampingRatio * angularFrequency -
                        angularFrequency * Math.sqrt(dampingRatio * dampingRatio - 1);
            } else if (dampingRatio >= 0 && dampingRatio < 1) {
                // Underdamped
                dampedFrequency = angularFrequency * Math.sqrt(1 - dampingRatio * dampingRatio);
            }
            // Critical damping needs no precomputed values.

            started = true;
        }

        double velocity;
        double position;

        // t is delta time in seconds.
        double t = (double) deltaT / 1000;

        // Solved relative to the rest position, then shifted back by adding finalPosition.
        double l = startValue - finalPosition;
        if (dampingRatio > 1) {
            // Overdamped
            double coeffA = l - (overdampedRootB * l - startVelocity) / (overdampedRootB -
                    overdampedRootA);
            double coeffB = (overdampedRootB * l - startVelocity) / (overdampedRootB -
                    overdampedRootA);
            position = coeffA * Math.pow(Math.E, overdampedRootB * t) + coeffB
                    * Math.pow(Math.E, overdampedRootA * t);
            velocity = coeffA * overdampedRootB * Math.pow(Math.E, overdampedRootB * t)
                    + coeffB * overdampedRootA * Math.pow(Math.E, overdampedRootA * t);
        } else if (dampingRatio == 1) {
            // Critical damping
            double coeffA = l;
            double coeffB = startVelocity + angularFrequency * l;
            position = (coeffA + coeffB * t) * Math.pow(Math.E, -angularFrequency * t);
            velocity = -angularFrequency * position + Math.pow(Math.E, -angularFrequency * t)
                    * (coeffB);
        } else {
            // Underdamp
            double coeffA = l;
            double coeffB = 1 / dampedFrequency * (dampingRatio * angularFrequency * l +
                    startVelocity);
            position = Math.pow(Math.E, -dampingRatio * angularFrequency * t) *
                    (coeffA * Math.cos(dampedFrequency * t) + coeffB * Math.sin(dampedFrequency * t));
            velocity = -dampingRatio * angularFrequency * position + Math.pow(Math.E,
                    -dampingRatio * angularFrequency * t) * (-coeffA * dampedFrequency * Math.sin(
                            dampedFrequency * t) + coeffB * dampedFrequency
                    * Math.cos(dampedFrequency * t));
        }

        position += finalPosition;

        // Results are narrowed to float and written into one shared holder, so a caller must copy
        // them before the next update.
        this.position.x = (float) position;
        this.position.y = (float) velocity;
        return this.position;
    }

    // Creates a spring that settles at the given final position.
    public SpringAnimation(float finalPosition) {
        this.position = new Position2f();
        this.finalPosition = finalPosition;
    }
}
