/*
 * Layout measure policy whose intrinsic-size defaults reuse the one abstract measure method. Each
 * default wraps every child so it reports a min or max intrinsic along one axis. It then measures
 * the wrapped list through an adapter over the intrinsic scope, under constraints built from the
 * known size of the other axis. The result's height or width becomes the intrinsic value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public interface MeasurePolicy {
    /**
     * Width is known and height is asked for, so constraints are built from width and the measured
     * height is returned.
     */
    default int maxIntrinsicHeight(IntrinsicScope scope, List measurables, int width) {
        // Presized to the child count; the wrapped list keeps the children's order.
        ArrayList wrapped = new ArrayList(measurables.size());
        int size = measurables.size();
        for (int i = 0; i < size; i++) {
            // Each wrapper pairs one child with the Max bound and the Height axis, so the measure
            // pass sees intrinsic answers instead of real measurements.
            wrapped.add(new IntrinsicMeasurableWrapper((Measurable) measurables.get(i), IntrinsicMinMax.Max, IntrinsicWidthHeight.Height, 0));
        }
        return measure_3p2s80s(new IntrinsicScopeAdapter(scope, scope.getLayoutDirection()), wrapped, ConstraintHelper.createConstraints(width, 0, 13)).getHeight();
    }

    /**
     * The only method an implementation must supply; all four intrinsic defaults route through it.
     */
    ElementResult measure_3p2s80s(MeasureScope measureScope, List measurables, long constraints);

    /**
     * The mirror case: height is known, constraints come from height, and the measured width is
     * returned.
     */
    default int maxIntrinsicWidth(IntrinsicScope scope, List measurables, int height) {
        ArrayList wrapped = new ArrayList(measurables.size());
        int size = measurables.size();
        for (int i = 0; i < size; i++) {
            wrapped.add(new IntrinsicMeasurableWrapper((Measurable) measurables.get(i), IntrinsicMinMax.Max, IntrinsicWidthHeight.Width, 0));
        }
        return measure_3p2s80s(new IntrinsicScopeAdapter(scope, scope.getLayoutDirection()), wrapped, ConstraintHelper.createConstraints(0, height, 7)).getWidth();
    }

    /**
     * Same as maxIntrinsicHeight except the wrappers report the Min bound.
     */
    default int minIntrinsicHeight(IntrinsicScope scope, List measurables, int width) {
        ArrayList wrapped = new ArrayList(measurables.size());
        int size = measurables.size();
        for (int i = 0; i < size; i++) {
            wrapped.add(new IntrinsicMeasurableWrapper((Measurable) measurables.get(i), IntrinsicMinMax.Min, IntrinsicWidthHeight.Height, 0));
        }
        return measure_3p2s80s(new IntrinsicScopeAdapter(scope, scope.getLayoutDirection()), wrapped, ConstraintHelper.createConstraints(width, 0, 13)).getHeight();
    }

    /**
     * Same as maxIntrinsicWidth except the wrappers report the Min bound.
     */
    default int minIntrinsicWidth(IntrinsicScope scope, List measurables, int height) {
        ArrayList wrapped = new ArrayList(measurables.size());
        int size = measurables.size();
        for (int i = 0; i < size; i++) {
            wrapped.add(new IntrinsicMeasurableWrapper((Measurable) measurables.get(i), IntrinsicMinMax.Min, IntrinsicWidthHeight.Width, 0));
        }
        return measure_3p2s80s(new IntrinsicScopeAdapter(scope, scope.getLayoutDirection()), wrapped, ConstraintHelper.createConstraints(0, height, 7)).getWidth();
    }
}
