/*
 * Exposes the shared ConstantsHolderDefaults instance as a constant of every implementer.
 */
package unnamed;

public interface ConstantsHolder {
    ConstantsHolderDefaults defaultValue = ConstantsHolderDefaults.INSTANCE;
}
