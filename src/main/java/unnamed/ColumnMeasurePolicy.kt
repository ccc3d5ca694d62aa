/*
 * Measures and places children as a vertical column: a child's main size is its height and its
 * cross size its width, and arrangeMainAxis stacks children from the top with no gaps. Full
 * measurement is handed to FlowLayoutSolver.measureFlow along with this policy. The intrinsic
 * queries either add up children's heights plus spacing, or allot the given height to children in
 * order and keep the widest result.
 */
package unnamed

class ColumnMeasurePolicy(
    @JvmField val horizontalAlignment: AssistManager,
) : LayoutPolicy, FlowArranger {
    /**
     * Arrange a line of items into the given position and size.
     * @param totalSize The full size of the layout
     * @param sizes the calculated sizes of the children in the sequence they appear
     * @param outPositions array large enough to contain the calculated positions
     */
    override fun arrangeMainAxis(totalSize: Int, sizes: IntArray, outPositions: IntArray, scope: LayoutScope) {
        // Stacks children from 0 with no gaps and ignores totalSize; sizes [10, 20, 5] give
        // positions [0, 10, 30].
        var index = 0
        var position = 0
        for (size in sizes) {
            outPositions[index] = position
            position += size
            index++
        }
    }

    override fun createLayout(
        placeables: Array<ChildPlaceable?>,
        scope: LayoutScope,
        mainAxisPositions: IntArray,
        mainAxisLayoutSize: Int,
        crossAxisLayoutSize: Int,
    ): LayoutResult {
        // The cross-axis size is passed before the main-axis size; ColumnPlacement gets the
        // main-axis positions and the cross size to place each child.
        return LayoutScope.layout(
            scope,
            crossAxisLayoutSize,
            mainAxisLayoutSize,
            ColumnPlacement(placeables, this, crossAxisLayoutSize, scope, mainAxisPositions))
    }

    /**
     * In a column the main axis is vertical, so main size is a child's height and cross size its
     * width.
     */
    override fun mainAxisSize(placeable: ChildPlaceable): Int {
        return placeable.height
    }

    override fun crossAxisSize(placeable: ChildPlaceable): Int {
        return placeable.width
    }

    /**
     * The cross range always runs from 0 to crossAxisMax and the main range from mainAxisMin to
     * mainAxisMax; prioritized children use LayoutMath.createFittedConstraints with these same
     * bounds.
     */
    override fun createConstraints(mainAxisMin: Int, isPrioritizing: Boolean, mainAxisMax: Int, crossAxisMax: Int): Long {
        if (!isPrioritizing) {
            return ConstraintsFactory.create(0, crossAxisMax, mainAxisMin, mainAxisMax)
        }
        return LayoutMath.createFittedConstraints(0, crossAxisMax, mainAxisMin, mainAxisMax)
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            // Instances with equal horizontalAlignment are equal, since the vertical arrangement
            // is read from the shared Arrangements value on both sides.
            if (other is ColumnMeasurePolicy) {
                val arrangement = Arrangements.verticalArrangement
                if (arrangement == arrangement && horizontalAlignment == other.horizontalAlignment) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val arrangementHash = Arrangements.verticalArrangement.hashCode() * 31
        return horizontalAlignment.bias.hashCode() + arrangementHash
    }

    override fun maxIntrinsicHeight(scope: IntrinsicScope, measurables: List<MeasurableChild?>, width: Int): Int {
        val spacing = scope.roundToPx(0.0f)
        // An empty list returns 0 early, which keeps (size - 1) * spacing from going negative.
        if (measurables.isEmpty()) {
            return 0
        } else {
            var total = 0
            val count = measurables.size
            var index = 0

            while (index < count) {
                val measurable = measurables[index] as MeasurableChild
                IntrinsicChecks.check(measurable)
                total += measurable.maxIntrinsicHeight(width)
                index++
            }

            // Sum of child heights plus one spacing between each neighbouring pair;
            // Math.round(0.0f) adds 0. Heights 10 and 20 with spacing 4 give 0 + 30 + 1 * 4 = 34.
            return Math.round(0.0f) + total + (measurables.size - 1) * spacing
        }
    }

    override fun maxIntrinsicWidth(scope: IntrinsicScope, measurables: List<MeasurableChild?>, height: Int): Int {
        val spacing = scope.roundToPx(0.0f)
        if (measurables.isEmpty()) {
            return 0
        } else {
            // All gaps are reserved before any child, capped at height, so children share only
            // what is left.
            var usedSpace = Math.min((measurables.size - 1) * spacing, height)
            val count = measurables.size
            var maxWidth = 0
            var index = 0

            while (index < count) {
                val measurable = measurables[index] as MeasurableChild
                IntrinsicChecks.check(measurable)
                val remaining: Int
                // With unbounded height each child keeps its full max intrinsic height; otherwise
                // it is limited to what earlier children left.
                if (height == Int.MAX_VALUE) {
                    remaining = Int.MAX_VALUE
                } else {
                    remaining = height - usedSpace
                }

                val mainSize = Math.min(measurable.maxIntrinsicHeight(Int.MAX_VALUE), remaining)
                usedSpace += mainSize
                // Height 100, spacing 0 and max heights 60 and 70 allot 60 then 40, and the result
                // is the larger of the widths queried at those heights.
                maxWidth = Math.max(maxWidth, measurable.maxIntrinsicWidth(mainSize))
                index++
            }

            // This second pass only repeats IntrinsicChecks.check on every child and does not
            // change maxWidth.
            val checkCount = measurables.size
            index = 0

            while (index < checkCount) {
                IntrinsicChecks.check(measurables[index] as MeasurableChild)
                index++
            }

            return maxWidth
        }
    }

    /**
     * Constraints are split into min and max bounds, height before width in each pair, plus the
     * spacing and an all-null placeable array sized to the children.
     */
    override fun measure_3p2s80s(scope: LayoutScope, measurables: List<MeasurableChild?>, constraints: Long): LayoutResult {
        return FlowLayoutSolver.measureFlow(
            this,
            ConstraintsValues.minHeight(constraints),
            ConstraintsValues.minWidth(constraints),
            ConstraintsValues.maxHeight(constraints),
            ConstraintsValues.maxWidth(constraints),
            scope.roundToPx(0.0f),
            scope,
            measurables,
            arrayOfNulls<ChildPlaceable>(measurables.size),
            measurables.size)
    }

    override fun minIntrinsicHeight(scope: IntrinsicScope, measurables: List<MeasurableChild?>, width: Int): Int {
        val spacing = scope.roundToPx(0.0f)
        if (measurables.isEmpty()) {
            return 0
        } else {
            var total = 0
            val count = measurables.size
            var index = 0

            while (index < count) {
                val measurable = measurables[index] as MeasurableChild
                IntrinsicChecks.check(measurable)
                // Same sum as maxIntrinsicHeight, but with each child's minimum height at the
                // given width.
                total += measurable.minIntrinsicHeight(width)
                index++
            }

            return Math.round(0.0f) + total + (measurables.size - 1) * spacing
        }
    }

    override fun minIntrinsicWidth(scope: IntrinsicScope, measurables: List<MeasurableChild?>, height: Int): Int {
        val spacing = scope.roundToPx(0.0f)
        if (measurables.isEmpty()) {
            return 0
        } else {
            var usedSpace = Math.min((measurables.size - 1) * spacing, height)
            val count = measurables.size
            var maxWidth = 0
            var index = 0

            while (index < count) {
                val measurable = measurables[index] as MeasurableChild
                IntrinsicChecks.check(measurable)
                val remaining: Int
                if (height == Int.MAX_VALUE) {
                    remaining = Int.MAX_VALUE
                } else {
                    remaining = height - usedSpace
                }

                // Heights are still allotted from each child's max intrinsic height, as in
                // maxIntrinsicWidth; only the width query below uses the minimum version.
                val mainSize = Math.min(measurable.maxIntrinsicHeight(Int.MAX_VALUE), remaining)
                usedSpace += mainSize
                maxWidth = Math.max(maxWidth, measurable.minIntrinsicWidth(mainSize))
                index++
            }

            val checkCount = measurables.size
            index = 0

            while (index < checkCount) {
                IntrinsicChecks.check(measurables[index] as MeasurableChild)
                index++
            }

            return maxWidth
        }
    }

    override fun toString(): String {
        return "ColumnMeasurePolicy(verticalArrangement=" + Arrangements.verticalArrangement + ", horizontalAlignment=" + this.horizontalAlignment + ')'
    }
}
