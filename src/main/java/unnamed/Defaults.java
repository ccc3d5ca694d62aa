/*
 * Holds one shared CompositionKey constant built from ObjectFactory(0) and 0.
 */
package unnamed;

public abstract class Defaults {
    public static final CompositionKey DEFAULT = new CompositionKey(new ObjectFactory(0), 0);
}
