/*
 * String-value map built from a Map and a flag handed to StringValuesBase, whose toString prints
 * "Headers " followed by entries().
 */
package unnamed;

import java.util.Map;

public final class Body extends StringValuesBase implements OutgoingContent {
    public Body(Map map, boolean z) {
        super(map, z);
    }

    @Override
    public final String toString() {
        return "Headers " + entries();
    }
}
