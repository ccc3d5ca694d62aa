/*
 * Marker interface: a JobElement subtype that declares no members of its own.
 */
package unnamed;

public interface Decorator extends JobElement {
}
