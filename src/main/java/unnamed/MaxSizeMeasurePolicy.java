/*
 * Measures a layout's children and reports a size equal to the largest a and the largest b found
 * among them, along with a block that holds every resulting Placeable. With no children the result
 * is 0 by 0 with EmptyLayout.EMPTY, and a single child skips the list allocation.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MaxSizeMeasurePolicy implements MeasurePolicy {
    public static final MaxSizeMeasurePolicy INSTANCE = new MaxSizeMeasurePolicy();

    @Override
    public final MeasureResult measure_3p2s80s(MeasureScope measureScope, List list, long constraints) {
        int size = list.size();
        if (size != 0) {
            if (size != 1) {
                ArrayList placeables = new ArrayList<>(list.size());
                int count = ((Collection) list).size();
                int maxWidth = 0;
                int maxHeight = 0;
                // Every child gets the same incoming constraints, so children with a of 30 and 50
                // and b of 20 and 10 give a result of 50 by 20.
                for (int i = 0; i < count; i++) {
                    Placeable placeable = ((Measurable) list.get(i)).q(constraints);
                    maxWidth = Math.max(maxWidth, placeable.a);
                    maxHeight = Math.max(maxHeight, placeable.b);
                    placeables.add(placeable);
                }
                return MeasureScope.M(measureScope, maxWidth, maxHeight, new MaxLayoutBlock(0, placeables));
            }
            Placeable placeable = ((Measurable) list.get(0)).q(constraints);
            return MeasureScope.M(measureScope, placeable.a, placeable.b, new SinglePlaceableBlock(placeable, 1));
        }
        return MeasureScope.M(measureScope, 0, 0, EmptyLayout.EMPTY);
    }
}
