/*
 * Holds one shared static Policy, built once at class load from DefaultValueFactory(16) and 1.
 */
package unnamed;

public abstract class SharedExecutors {
    public static final Policy dispatcher = new Policy(new DefaultValueFactory(16), 1);
}
