/*
 * Creates a ResultHolder bound to the given DispatchHelper.
 */
package unnamed;

public interface ResultFactory {
    ResultHolder create(DispatchHelper dispatchHelper);
}
