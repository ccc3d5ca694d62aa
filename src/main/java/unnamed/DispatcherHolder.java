package unnamed;

/**
 * Holds only statics; loading this class also loads both singletons.
 */
public abstract class DispatcherHolder
{
    public static final DefaultDispatcher dispatcher=DefaultDispatcher.INSTANCE;

    static {
        // Loads the shared singleton together with this class
        SharedSingleton preloaded = SharedSingleton.INSTANCE;
    }
}
