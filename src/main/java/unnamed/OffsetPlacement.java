/*
 * Places one placeable inside given bounds. The offset comes from the owner's alignment callback,
 * which receives the free space and the layout direction.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class OffsetPlacement implements Function1 {
    public final AlignedWrapNode owner;
    public final int boundsX;
    public final Placeable placeable;
    public final int boundsY;
    public final MeasureScope density;

    public OffsetPlacement(AlignedWrapNode owner, int boundsX, Placeable placeable, int boundsY, MeasureScope density) {
        this.owner = owner;
        this.boundsX = boundsX;
        this.placeable = placeable;
        this.boundsY = boundsY;
        this.density = density;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ResultValue resultScope = (ResultValue) obj;
        Function2 function = owner.alignmentCallback;
        Placeable placeable = this.placeable;
        int i = boundsX;
        int i2 = placeable.width;
        int i3 = placeable.height;
        // packs the free space as (x << 32) | y
        long packedSize = (long) (i - i2) << 32 | (boundsY - i3) & 4294967295L;
        // The mask stops a negative y from filling the high half. For example, bounds of 100 by 50
        // and a 40 by 20 placeable give free space 60 and 30, packed as 60 << 32 | 30. The
        // callback's packed offset is then passed to placeAt.
        ResultValue.placeAt(resultScope, placeable, ((OffsetValue) function.invoke(new SizeValue(packedSize), this.density.getLayoutDirection())).packedValue);
        return Unit.INSTANCE;
    }
}
