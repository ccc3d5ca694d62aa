/*
 * Concurrent map from a locator name to an implementation class, used to create Locator instances
 * by reflection. A MonthRegistry with size 20 serves as the fallback source for names that are not
 * yet registered.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class LocatorRegistry extends ConcurrentHashMap {

    public static final LocatorRegistry INSTANCE = new LocatorRegistry();

    public static final MonthRegistry fallbackCache;

    public final Locator findLocator(String locatorName) {
        // 首先查找已登记的Locator实现类；
        Class providerImplClazz    = (Class) this.get(locatorName);
        // A registered class yields a new instance on every call; a failure to create one is
        // logged and gives null.
        if(providerImplClazz != null) {
            try {
                // 创建反射实例
                return (Locator) providerImplClazz.newInstance();
            }
            catch(Throwable throwable) {
                Logger2.logError("LocatorFactory", throwable);
                return null;
            }
        }
        // On a fallback hit the object's class is registered, so later lookups of that name build
        // new instances by reflection instead of returning this object.
        Locator locator = (Locator) fallbackCache.lookup(locatorName);
        if(locator != null) {
            this.put(locatorName, locator.getClass());
            return locator;
        }
        return null;
    }

    static {
        fallbackCache = new MonthRegistry(20);
    }
}
