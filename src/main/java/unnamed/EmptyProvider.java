/*
 * Stateless ProviderBase subclass exposed as a single shared INSTANCE.
 */
package unnamed;

public final class EmptyProvider extends ProviderBase {
    public static final EmptyProvider INSTANCE = new EmptyProvider();
}
