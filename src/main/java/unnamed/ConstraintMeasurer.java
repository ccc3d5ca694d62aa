/*
 * Measures one child view for a ConstraintLayout's constraint solver. measure turns the widget's
 * horizontal and vertical behaviors into Android MeasureSpecs and reuses the widget's last size
 * when the optimization flags and cached specs allow. Otherwise it measures the view, clamps the
 * result to the widget's min and max, applies a dimension ratio and re-measures with exact specs
 * if anything changed. The caller must set the padding and available-spec fields before measure
 * runs. Sizes, baseline and whether the solver needs another pass go into the MeasureResult2
 * passed in, and the widget's last specs are updated whenever the view is measured.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.constraintlayout.widget.VirtualLayout;

public final class ConstraintMeasurer {
    public int paddingTop;
    public int paddingBottom;
    /**
     * Horizontal padding handed to getChildMeasureSpec; the vertical side uses paddingTop plus
     * paddingBottom instead.
     */
    public int paddingWidth;
    public int paddingHeight;
    /**
     * Passed to ViewGroup.getChildMeasureSpec as the parent's measure spec, so it must hold a
     * MeasureSpec rather than a plain pixel width; availableHeight is used the same way.
     */
    public int availableWidth;
    public int availableHeight;
    /**
     * Source of the mOptimizationLevel flags checked during measure.
     */
    public final ConstraintLayout constraintLayout;
    public final ConstraintLayout layout;

    public ConstraintMeasurer(ConstraintLayout constraintLayout, ConstraintLayout layout) {
        this.constraintLayout = constraintLayout;
        this.layout = layout;
    }

    /**
     * Tells whether a measurement made under lastSpec still holds for spec. Identical specs always
     * match; otherwise spec must be EXACTLY (1073741824), the old mode AT_MOST or UNSPECIFIED, and
     * the exact size equal to size. Example: old AT_MOST 500 with new EXACTLY 120 and size 120
     * matches, EXACTLY 130 does not, and an old EXACTLY 100 never matches a new EXACTLY 120.
     */
    public static boolean isMeasureSpecCompatible(int lastSpec, int spec, int size) {
        if (lastSpec == spec) {
            return true;
        }
        int lastMode = View.MeasureSpec.getMode(lastSpec);
        int mode = View.MeasureSpec.getMode(spec);
        int specSize = View.MeasureSpec.getSize(spec);
        return mode == 1073741824 && ((lastMode == Integer.MIN_VALUE || lastMode == 0) && size == specSize);
    }

    public final void measure(LayoutWidget widget, MeasureResult2 result) {
        if (widget != null) {
            ConstraintAnchor2 rightAnchor = widget.rightAnchor;
            ConstraintAnchor2 leftAnchor = widget.leftAnchor;
            // A GONE widget (visibility 8) not held by a placeholder gets zero size and baseline
            // and is never measured.
            if (widget.visibility == 8 && !widget.inPlaceholder) {
                result.measuredWidth = 0;
                result.measuredHeight = 0;
                result.measuredBaseline = 0;
                return;
            }
            // A widget without a parent leaves result untouched.
            if (widget.parent != null) {
                int horizontalBehavior = result.horizontalBehavior;
                int verticalBehavior = result.verticalBehavior;
                int horizontalDimension = result.horizontalDimension;
                int verticalDimension = result.verticalDimension;
                int heightPadding = this.paddingTop + this.paddingBottom;
                int widthPadding = this.paddingWidth;
                View view = widget.companionView;

                int horizontalSpec;
                // The case is the ordinal StringUtils2 returns for the behavior: 0 gives an exact
                // spec from the stored dimension, 1 a wrap-content spec against the parent, 2
                // wrap-content unless the current width can be forced, and 3 a match-parent spec
                // with the anchor margins added to the padding. Any other ordinal leaves spec 0,
                // which is UNSPECIFIED with size 0.
                switch (StringUtils2.ordinal(horizontalBehavior)) {
                    case 0:
                        horizontalSpec = View.MeasureSpec.makeMeasureSpec(horizontalDimension, 1073741824);
                        break;
                    case 1:
                        horizontalSpec = ViewGroup.getChildMeasureSpec(this.availableWidth, widthPadding, -2);
                        break;
                    case 2: {
                        horizontalSpec = ViewGroup.getChildMeasureSpec(this.availableWidth, widthPadding, -2);
                        boolean wrapContent = widget.matchConstraintDefaultWidth == 1;
                        int strategy = result.measureStrategy;
                        // Under strategy 1 or 2 the current width is forced exactly, except when
                        // all of these hold: strategy is 1, the widget wraps by default, the
                        // view's measured height differs from the widget's, the view is not a
                        // Placeholder and the width is not resolved.
                        if (strategy == 1 || strategy == 2) {
                            boolean sameHeight = view.getMeasuredHeight() == widget.getHeight();
                            if (result.measureStrategy == 2 || !wrapContent || wrapContent && sameHeight
                                    || view instanceof Placeholder || widget.isResolvedHorizontally()) {
                                horizontalSpec = View.MeasureSpec.makeMeasureSpec(widget.getWidth(), 1073741824);
                            }
                        }
                        break;
                    }
                    case 3: {
                        // Margins are taken out of the available space by adding them to the
                        // padding, and a missing anchor counts as 0. Example: margins 8 and 16
                        // with padding 10 pass 34.
                        int horizontalMargin = leftAnchor != null ? leftAnchor.margin : 0;
                        if (rightAnchor != null) {
                            horizontalMargin += rightAnchor.margin;
                        }
                        horizontalSpec = ViewGroup.getChildMeasureSpec(this.availableWidth, widthPadding + horizontalMargin, -1);
                        break;
                    }
                    default:
                        horizontalSpec = 0;
                        break;
                }

                int verticalSpec;
                switch (StringUtils2.ordinal(verticalBehavior)) {
                    case 0:
                        verticalSpec = View.MeasureSpec.makeMeasureSpec(verticalDimension, 1073741824);
                        break;
                    case 1:
                        verticalSpec = ViewGroup.getChildMeasureSpec(this.availableHeight, heightPadding, -2);
                        break;
                    case 2: {
                        verticalSpec = ViewGroup.getChildMeasureSpec(this.availableHeight, heightPadding, -2);
                        boolean wrapContent = widget.matchConstraintDefaultHeight == 1;
                        int strategy = result.measureStrategy;
                        // Mirrors the horizontal rule with widths and heights swapped.
                        if (strategy == 1 || strategy == 2) {
                            boolean sameWidth = view.getMeasuredWidth() == widget.getWidth();
                            if (result.measureStrategy == 2 || !wrapContent || wrapContent && sameWidth
                                    || view instanceof Placeholder || widget.isResolvedVertically()) {
                                verticalSpec = View.MeasureSpec.makeMeasureSpec(widget.getHeight(), 1073741824);
                            }
                        }
                        break;
                    }
                    case 3: {
                        int verticalMargin = leftAnchor != null ? widget.topAnchor.margin : 0;
                        if (rightAnchor != null) {
                            verticalMargin += widget.bottomAnchor.margin;
                        }
                        verticalSpec = ViewGroup.getChildMeasureSpec(this.availableHeight, heightPadding + verticalMargin, -1);
                        break;
                    }
                    default:
                        verticalSpec = 0;
                        break;
                }

                // Reuse the previous measurement when the cached specs still fit
                LayoutWidget parent = widget.parent;
                // Reuse needs optimization flag 256, a view already measured at the widget's size
                // and strictly smaller than the parent on both axes, an unchanged baseline on a
                // widget whose hasBaseline is false, and both new specs compatible with the last
                // ones.
                if (parent != null && BitFlags.hasFlag(this.constraintLayout.mOptimizationLevel, 256)
                        && view.getMeasuredWidth() == widget.getWidth() && view.getMeasuredWidth() < parent.getWidth()
                        && view.getMeasuredHeight() == widget.getHeight() && view.getMeasuredHeight() < parent.getHeight()
                        && view.getBaseline() == widget.baselineDistance && !widget.hasBaseline()
                        && isMeasureSpecCompatible(widget.lastHorizontalMeasureSpec, horizontalSpec, widget.getWidth())
                        && isMeasureSpecCompatible(widget.lastVerticalMeasureSpec, verticalSpec, widget.getHeight())) {
                    result.measuredWidth = widget.getWidth();
                    result.measuredHeight = widget.getHeight();
                    result.measuredBaseline = widget.baselineDistance;
                    return;
                }

                boolean horizontalMatchConstraints = horizontalBehavior == 3;
                boolean verticalMatchConstraints = verticalBehavior == 3;
                boolean verticalFixed = verticalBehavior == 4 || verticalBehavior == 1;
                boolean horizontalFixed = horizontalBehavior == 4 || horizontalBehavior == 1;
                // A ratio is applied only on an axis whose behavior is 3 with a positive
                // dimensionRatio, and only when the other axis has behavior 1 or 4.
                boolean horizontalUseRatio = horizontalMatchConstraints && widget.dimensionRatio > 0.0F;
                boolean verticalUseRatio = verticalMatchConstraints && widget.dimensionRatio > 0.0F;
                if (view != null) {
                    ConstraintParams layoutParams = (ConstraintParams) view.getLayoutParams();
                    int strategy = result.measureStrategy;
                    int baseline;
                    int height;
                    int width;
                    // When neither strategy 1 nor 2 applies and both axes are 3 with default 0,
                    // the view is not measured and zero size and baseline are reported.
                    if (strategy != 1 && strategy != 2 && horizontalMatchConstraints && widget.matchConstraintDefaultWidth == 0
                            && verticalMatchConstraints && widget.matchConstraintDefaultHeight == 0) {
                        baseline = 0;
                        height = 0;
                        width = 0;
                    } else {
                        // Virtual layouts measure through their widget-aware onMeasure, other
                        // views through the normal measure call; either way the specs used are
                        // saved on the widget for the next compatibility check.
                        if (view instanceof VirtualLayout && widget instanceof VirtualWidget) {
                            ((VirtualLayout) view).onMeasure((VirtualWidget) widget, horizontalSpec, verticalSpec);
                        } else {
                            view.measure(horizontalSpec, verticalSpec);
                        }
                        widget.lastHorizontalMeasureSpec = horizontalSpec;
                        widget.lastVerticalMeasureSpec = verticalSpec;
                        widget.measureRequested = false;
                        int measuredWidth = view.getMeasuredWidth();
                        int measuredHeight = view.getMeasuredHeight();
                        baseline = view.getBaseline();
                        int minWidth = widget.matchConstraintMinWidth;
                        // Clamps with min, then max, where 0 disables a bound. Example: measured
                        // 40 with min 60 gives 60, and measured 300 with max 200 gives 200; if min
                        // exceeds max, max wins because it is applied last.
                        width = minWidth > 0 ? Math.max(minWidth, measuredWidth) : measuredWidth;
                        int maxWidth = widget.matchConstraintMaxWidth;
                        if (maxWidth > 0) {
                            width = Math.min(maxWidth, width);
                        }
                        int minHeight = widget.matchConstraintMinHeight;
                        height = minHeight > 0 ? Math.max(minHeight, measuredHeight) : measuredHeight;
                        int maxHeight = widget.matchConstraintMaxHeight;
                        if (maxHeight > 0) {
                            height = Math.min(maxHeight, height);
                        }
                        // The ratio is applied only while optimization flag 1 is off, rounding to
                        // nearest. Example: height 100 with ratio 1.5 gives width 150, and width
                        // 200 gives height (int)(133.3 + 0.5) = 133.
                        if (!BitFlags.hasFlag(this.constraintLayout.mOptimizationLevel, 1)) {
                            if (horizontalUseRatio && verticalFixed) {
                                width = (int) (height * widget.dimensionRatio + 0.5F);
                            } else if (verticalUseRatio && horizontalFixed) {
                                height = (int) (width / widget.dimensionRatio + 0.5F);
                            }
                        }
                        // If clamping or the ratio changed a size, the view is measured again with
                        // an EXACTLY spec on each changed axis while the other axis keeps its
                        // original spec, and the view's new values replace the computed ones.
                        if (measuredWidth != width || measuredHeight != height) {
                            if (measuredWidth != width) {
                                horizontalSpec = View.MeasureSpec.makeMeasureSpec(width, 1073741824);
                            }
                            if (measuredHeight != height) {
                                verticalSpec = View.MeasureSpec.makeMeasureSpec(height, 1073741824);
                            }
                            view.measure(horizontalSpec, verticalSpec);
                            widget.lastHorizontalMeasureSpec = horizontalSpec;
                            widget.lastVerticalMeasureSpec = verticalSpec;
                            widget.measureRequested = false;
                            width = view.getMeasuredWidth();
                            height = view.getMeasuredHeight();
                            baseline = view.getBaseline();
                        }
                    }
                    // getBaseline returns -1 when the view has no baseline; layout params that
                    // need a baseline force the flag on even then, but a -1 baseline never
                    // triggers a solver pass.
                    boolean hasBaseline = baseline != -1;
                    // Another solver pass is flagged when the final size differs from what the
                    // solver asked for, or when a baseline is in use and differs from the widget's
                    // stored one.
                    result.measuredNeedsSolverPass = width != result.horizontalDimension || height != result.verticalDimension;
                    if (layoutParams.needsBaseline) {
                        hasBaseline = true;
                    }
                    if (hasBaseline && baseline != -1 && widget.baselineDistance != baseline) {
                        result.measuredNeedsSolverPass = true;
                    }
                    result.measuredWidth = width;
                    result.measuredHeight = height;
                    result.measuredHasBaseline = hasBaseline;
                    result.measuredBaseline = baseline;
                    return;
                }
            }
        }
    }
}
