/*
 * Declares a single no-argument perform callback with no result.
 */
package unnamed;

public interface Action {

    void perform();
}
