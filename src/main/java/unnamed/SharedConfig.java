/*
 * Creates one shared CompositionKey at class load, built from a DefaultValueFactory with argument
 * 28 and the value 1.
 */
package unnamed;

public abstract class SharedConfig {
    public static final CompositionKey defaultPool;

    static {
        DefaultValueFactory defaultValueFactory = new DefaultValueFactory(28);
        defaultPool = new CompositionKey(defaultValueFactory, 1);
    }
}
