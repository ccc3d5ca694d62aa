/*
 * Abstract base with no members of its own; all behavior comes from ObservableBase2.
 */
package unnamed;

public abstract class CommonBaseComponent extends ObservableBase2 {
}
