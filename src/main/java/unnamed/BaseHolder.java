/*
 * Declares an abstract holder type that adds no members to ObservableBase2.
 */
package unnamed;

public abstract class BaseHolder extends ObservableBase2 {
}
