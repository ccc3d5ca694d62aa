/*
 * Implements ConnectionListener with no members of its own.
 */
package unnamed;

public final class NoOpListener implements ConnectionListener {
}
