/*
 * TaskBase subclass that carries a single map which iterates in insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class OrderedMapContainer extends TaskBase {
    public final LinkedHashMap entries = new LinkedHashMap();
}
