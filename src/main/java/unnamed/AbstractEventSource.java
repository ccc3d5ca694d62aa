/*
 * Abstract base implementing EventListener while declaring no members of its own.
 */
package unnamed;

public abstract class AbstractEventSource implements EventListener {
}
