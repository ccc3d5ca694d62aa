/*
 * Creates one shared Policy when the class loads, from a DefaultValueFactory made with 17 and a
 * second argument of 1.
 */
package unnamed;

public abstract class ThreadPools {
    public static final Policy sharedRunner;

    static {
        DefaultValueFactory defaultValueFactory = new DefaultValueFactory(17);
        sharedRunner = new Policy(defaultValueFactory, 1);
    }
}
