/*
 * Holds a shared cached Boolean and a CompositionKey that wraps a SchedulerImpl, created once when
 * the class loads.
 */
package unnamed;

public abstract class Dispatcher {
    public static Boolean cachedFlag;
    public static final CompositionKey scheduler;

    static {
        SchedulerImpl impl = new SchedulerImpl(3);
        scheduler = new CompositionKey(impl, 1);
    }
}
