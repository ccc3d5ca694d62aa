/*
 * Abstract base that adds nothing to ObservableBase2 beyond a public no-argument constructor.
 */
package unnamed;

public abstract class AbstractTask extends ObservableBase2 {
    public AbstractTask() {
    }
}
