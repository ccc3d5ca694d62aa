/*
 * Builds one shared default Policy from BasePolicy.INSTANCE when the class loads.
 */
package unnamed;

public abstract class SharedInstances {
    public static final Policy DEFAULT_POLICY;

    static {
        BasePolicy basePolicy = BasePolicy.INSTANCE;
        DEFAULT_POLICY = new Policy(basePolicy, 0);
    }
}
