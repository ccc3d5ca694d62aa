/*
 * Chooses once, at class load, the DelayProvider exposed as MAIN.
 */
package unnamed;

public abstract class MainDispatcherHolder {
    public static final DelayProvider MAIN;

    static {
        int systemProp = SystemPropsHolder.processorCount;

        String prop = null;
        try {
            prop = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException ignored) {
        }

        DelayProvider dispatcher;
        // DefaultDelayExecutor is used unless kotlinx.coroutines.main.delay is set to true; a
        // SecurityException while reading it counts as unset. When it is true, the loaded main
        // dispatcher is used, falling back to DefaultDelayExecutor if none was loaded.
        if (prop != null ? !Boolean.parseBoolean(prop) : true) {
            dispatcher = DefaultDelayExecutor.instance;
        } else {
            DefaultDispatcher defaultDispatcher = DispatcherDefaults.defaultDispatcher;
            MainDispatcherBase mainDispatcher = MainDispatcherLoader.dispatcher;
            dispatcher = mainDispatcher;
            MainDispatcherBase immediate = mainDispatcher != null ? mainDispatcher.immediate : null;
            if (dispatcher == null) {
                dispatcher = DefaultDelayExecutor.instance;
            }
        }
        MAIN = dispatcher;
    }
}
