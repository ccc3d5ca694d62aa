/*
 * Marks a sensor type as never available. The final override stops subclasses from changing this.
 */
package unnamed;

public abstract class PassiveBase extends SensorBase {
    @Override
    public final boolean isAvailable() {
        return false;
    }
}
