/*
 * Layout modifier that turns four float fields into pixel size bounds for its one child, used both
 * to measure it and to answer intrinsic-size queries. computeOffsetRange packs the fields into a
 * constraint range that every other method starts from. leftOffset and rightOffset bound the width
 * from below and above, topOffset and bottomOffset bound the height, and NaN leaves a bound unset.
 * The reversed flag chooses whether measure lets set fields override the incoming constraints or
 * fits the range inside them.
 */
package unnamed;

public final class ClampedInsetsModifier extends ModifierNodeBase implements LayoutMeasurable {
    public float leftOffset;
    public float topOffset;
    public float rightOffset;
    public float bottomOffset;
    /**
     * When false, set fields replace the incoming bounds in measure, and intrinsic queries clamp
     * the cross-axis size into the range before asking the child. When true, the range is fitted
     * inside the incoming constraints and the cross-axis size is passed on unchanged.
     */
    public boolean reversed;

    @Override
    public int minIntrinsicWidth(IntrinsicScope scope, Measurable measurable, int height) {
        long range = computeOffsetRange(scope);
        if (PackedConstraints.hasFixedWidth(range)) {
            return PackedConstraints.maxWidth(range);
        }
        // A fixed width in the range short-circuits; otherwise the child's answer is clamped into
        // the range's width bounds.
        int maxConstrained = ConstraintsFactory.constrainWidth(measurable.minIntrinsicWidth(!reversed
                ? ConstraintsFactory.constrainHeight(height, range) : height), range);
        return maxConstrained;
    }

    @Override
    public int minIntrinsicHeight(IntrinsicScope scope, Measurable measurable, int width) {
        long range = computeOffsetRange(scope);
        if (PackedConstraints.hasFixedHeight(range)) return PackedConstraints.maxHeight(range);
        // When not reversed, the width handed to the child is first clamped into the range's width
        // bounds; the child's answer is then clamped into the height bounds either way.
        int result = measurable.minIntrinsicHeight(!reversed
                ? ConstraintsFactory.constrainWidth(width, range) : width);
        return ConstraintsFactory.constrainHeight(result, range);
    }

    @Override
    public int maxIntrinsicWidth(IntrinsicScope scope, Measurable measurable, int height) {
        long range = computeOffsetRange(scope);
        if (PackedConstraints.hasFixedWidth(range)) return PackedConstraints.maxWidth(range);
        // Same pattern as the other intrinsics: a fixed width returns at once, otherwise the
        // height is pre-clamped unless reversed and the child's answer is clamped to the width
        // bounds.
        int result = measurable.maxIntrinsicWidth(!reversed
                ? ConstraintsFactory.constrainHeight(height, range) : height);
        return ConstraintsFactory.constrainWidth(result, range);
    }

    @Override
    public int maxIntrinsicHeight(IntrinsicScope scope, Measurable measurable, int width) {
        long range = computeOffsetRange(scope);
        if (PackedConstraints.hasFixedHeight(range)) return PackedConstraints.maxHeight(range);
        int result = measurable.maxIntrinsicHeight(!reversed
                ? ConstraintsFactory.constrainWidth(width, range) : width);
        return ConstraintsFactory.constrainHeight(result, range);
    }

    // Packs the offsets as non-negative pixel bounds; a NaN offset leaves its bound open.
    public final long computeOffsetRange(MeasureScope scope) {
        long range;
        // Example: if roundToPx gives 100 for rightOffset and 160 for leftOffset, maxRight is 100
        // and minLeft is min(160, 100) = 100. So the minimum never exceeds the maximum, and
        // negative results become 0.
        int maxRight = Float.isNaN(rightOffset)
                ? Integer.MAX_VALUE : Math.max(scope.roundToPx(rightOffset), 0);
        int maxBottom = Float.isNaN(bottomOffset)
                ? Integer.MAX_VALUE : Math.max(scope.roundToPx(bottomOffset), 0);
        int minLeft = Float.isNaN(leftOffset)
                ? 0 : Math.min(Math.max(scope.roundToPx(leftOffset), 0), maxRight);
        // A minimum of Integer.MAX_VALUE, possible only when maxRight is also Integer.MAX_VALUE,
        // is reset to 0 so the range never gets an unbounded minimum.
        if (minLeft == Integer.MAX_VALUE) {
            minLeft = 0;
        }
        int minTop = Float.isNaN(topOffset)
                ? 0 : Math.min(Math.max(scope.roundToPx(topOffset), 0), maxBottom);
        if (minTop == Integer.MAX_VALUE) {
            minTop = 0;
        }
        range = ConstraintsFactory.create(minLeft, maxRight, minTop, maxBottom);
        return range;
    }

    @Override
    public MeasureResult measure(MeasureScope scope, Measurable measurable, long constraints) {
        long range = computeOffsetRange(scope);
        long offsetConstraints;
        if (reversed) {
            // Each range bound is clamped into the incoming bounds. A range width of [20,
            // MAX_VALUE] against incoming [0, 300] gives [20, 300], and a range minimum above the
            // incoming maximum is cut down to it.
            int minW = Math.max(PackedConstraints.minWidth(range), PackedConstraints.minWidth(constraints));
            minW = Math.min(minW, PackedConstraints.maxWidth(constraints));
            int maxW = Math.max(PackedConstraints.maxWidth(range), PackedConstraints.minWidth(constraints));
            maxW = Math.min(maxW, PackedConstraints.maxWidth(constraints));
            int minH = Math.max(PackedConstraints.minHeight(range), PackedConstraints.minHeight(constraints));
            minH = Math.min(minH, PackedConstraints.maxHeight(constraints));
            int maxH = Math.max(PackedConstraints.maxHeight(range), PackedConstraints.minHeight(constraints));
            maxH = Math.min(maxH, PackedConstraints.maxHeight(constraints));
            offsetConstraints = ConstraintsFactory.create(minW, maxW, minH, maxH);
        } else {
            int minW;
            int maxW;
            int minH;
            int maxH;
            // Set fields win outright. An unset minimum keeps the incoming one but no higher than
            // the range maximum, and an unset maximum keeps the incoming one but no lower than the
            // range minimum. Example: leftOffset NaN, range width max 100 and incoming width [150,
            // 400] give [100, 100].
            if (!Float.isNaN(leftOffset)) {
                minW = PackedConstraints.minWidth(range);
            } else {
                minW = Math.min(PackedConstraints.minWidth(constraints), PackedConstraints.maxWidth(range));
            }

            if (!Float.isNaN(rightOffset)) {
                maxW = PackedConstraints.maxWidth(range);
            } else {
                maxW = Math.max(PackedConstraints.maxWidth(constraints), PackedConstraints.minWidth(range));
            }

            if (!Float.isNaN(topOffset)) {
                minH = PackedConstraints.minHeight(range);
            } else {
                minH = Math.min(PackedConstraints.minHeight(constraints), PackedConstraints.maxHeight(range));
            }

            if (!Float.isNaN(bottomOffset)) {
                maxH = PackedConstraints.maxHeight(range);
            } else {
                maxH = Math.max(PackedConstraints.maxHeight(constraints), PackedConstraints.minHeight(range));
            }

            offsetConstraints = ConstraintsFactory.create(minW, maxW, minH, maxH);
        }

        // The child is measured once with the derived constraints, and this node takes exactly the
        // child's size as its own.
        Placeable placeable = measurable.measure(offsetConstraints);
        return MeasureScope.layout(scope, placeable.width, placeable.height, new PlaceBlock(placeable, 1));
    }
}
