/*
 * Privileged action that, when run, returns a ServiceLoader for ServiceProvider implementations
 * found through the stored class loader.
 */
package unnamed;

import java.security.PrivilegedAction;
import java.util.ServiceLoader;

public final class ServiceLoaderAction implements PrivilegedAction {
    public final ClassLoader loader;

    public ServiceLoaderAction(ClassLoader classLoader) {
        this.loader = classLoader;
    }

    @Override
    public final Object run() {
        return ServiceLoader.load(ServiceProvider.class, this.loader);
    }
}
