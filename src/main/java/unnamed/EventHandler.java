/*
 * Abstract callback whose subclasses define how a ChainedEntry is handled.
 */
package unnamed;

public abstract class EventHandler {
    public abstract void handle(ChainedEntry entry);
}
