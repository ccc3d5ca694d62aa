package unnamed;

/**
 * Implemented by types that expose a single Behavior instance.
 */
public interface BehaviorHolder {
    Behavior getBehavior();
}
