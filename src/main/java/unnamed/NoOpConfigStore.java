/*
 * Config store whose subscribe casts the key to ConfigRequest and then returns null instead of a
 * subscription, and whose dispose does nothing.
 */
package unnamed;

public final class NoOpConfigStore extends ConfigStore2 {
    public NoOpConfigStore(String str) {
        super(str);
    }

    @Override
    public final Subscription subscribe(Object key, ConfigContext configContext) {
        ConfigRequest request = (ConfigRequest) key;
        return null;
    }

    @Override
    public final void dispose() {
    }
}
