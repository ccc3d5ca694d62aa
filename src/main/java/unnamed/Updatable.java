/*
 * Declares a single update method with no arguments and no result, for implementers to act on when
 * it is called.
 */
package unnamed;

public interface Updatable {
	void update();
}
