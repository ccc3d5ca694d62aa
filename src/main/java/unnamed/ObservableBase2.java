/*
 * Abstract subtype of RtkSoftLocator that adds no members of its own.
 */
package unnamed;

public abstract class ObservableBase2 extends RtkSoftLocator {
}
