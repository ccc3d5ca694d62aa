/*
 * Looks up values in a map held in a volatile field that starts as an empty map.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.collections.MapsKt;

public final class AtomicMapHolder {
    private volatile Object current = MapsKt.emptyMap();

    static {
        AtomicReferenceFieldUpdater.newUpdater(AtomicMapHolder.class, Object.class, "current");
    }

    public final Object lookup(Object token) {
        // getClass makes a null token fail here with an exception.
        token.getClass();
        return ((Map) this.current).get(token);
    }
}
