package unnamed;

public abstract class DispatcherConfig {
    /**
     * Set once during class initialization from MainDispatcherLoader.
     */
    public static final DefaultConfig DEFAULT;

    static {
        // Touches DefaultDispatchers so it is initialized first.
        DefaultDispatcher defaultDispatcher = DefaultDispatchers.defaultDispatcher;
        DEFAULT = MainDispatcherLoader.mainDispatcher;
    }
}
