/*
 * LocationTask subclass that adds nothing to its base class.
 */
package unnamed;

public final class NoopLocationTask extends LocationTask {
}
