/*
 * Groups the layout runs of a constraint container's widgets and measures the widgets whose sizes
 * can be settled without a full solve. buildRuns collects runs for each child: its own horizontal
 * and vertical runs, a chain run, a guideline run, or an extra barrier run. It clears and applies
 * them, then calls collectDependents on the container's two runs, which uses buildRunGroup to
 * gather reachable runs into CriticalPath groups held in groups. computeRunSize reads those
 * groups, so buildRuns must run first. resolveDimensions and propagateResolvedEdges size widgets
 * through measureWidget and record results in run dimension nodes and each widget's measured flag.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

public final class ConstraintSolver {
    /**
     * Its children are the widgets buildRuns turns into runs; its own two runs are cleared and
     * listed first but never applied.
     */
    public Object root;
    /**
     * One MeasureSpec shared by every measureWidget call; its inputs and outputs are overwritten
     * on each call, so a result must be copied out before the next measurement.
     */
    public Object measureSpec;
    /**
     * Cast to ConstraintMeasurer and asked to fill in a widget's measured size and baseline.
     */
    public Object resolver;
    public ArrayList runs;
    /**
     * Cast to ConstraintContainer; grouping starts from its two runs, and buildRunGroup never
     * places either of them in a group.
     */
    public Object container;
    /**
     * Declared as Serializable but cast to an ArrayList of CriticalPath by both its users:
     * buildRuns fills it and computeRunSize reads it.
     */
    public Serializable groups;
    public boolean resolved;
    public boolean dirty;

    /**
     * Depth-first walk that puts every run reachable from node's run into one group. A run that
     * already has a group ends the walk, which stops cycles and keeps each run in a single group.
     * With a null group, a new CriticalPath is made whose graph is this first run, and it is added
     * to list. The recursive calls pass that group on, so everything connected joins it. Only
     * ChainNode dependencies are followed, while all targets are followed.
     */
    public void buildRunGroup(ChainNode node, int orientation, ArrayList list, CriticalPath group) {
        ChainAnchor run = node.run;
        CriticalPath currentGroup = run.group;
        ChainNode end = run.end;
        ChainNode start = run.start;
        if (currentGroup == null) {
            ConstraintWidget container = (ConstraintContainer) this.container;
            // The container's own runs are never grouped, and the walk does not continue through
            // them.
            if (run != container.horizontalRun && run != container.verticalRun) {
                if (group == null) {
                    group = new CriticalPath();
                    group.graph = null;
                    group.nodes = new ArrayList<>();
                    group.graph = run;
                    list.add(group);
                }
                run.group = group;
                group.nodes.add(run);
                for (HandlerAnchor dependency : (ArrayList<HandlerAnchor>) start.dependencies) {
                    if (dependency instanceof ChainNode) {
                        buildRunGroup((ChainNode) dependency, orientation, list, group);
                    }
                }
                for (HandlerAnchor dependency : (ArrayList<HandlerAnchor>) end.dependencies) {
                    if (dependency instanceof ChainNode) {
                        buildRunGroup((ChainNode) dependency, orientation, list, group);
                    }
                }
                // Baseline links are followed only in the vertical pass and only for ChainGuide
                // runs, which expose a baseline node.
                if (orientation == 1 && run instanceof ChainGuide) {
                    for (HandlerAnchor dependency : (ArrayList<HandlerAnchor>) ((ChainGuide) run).baseline.dependencies) {
                        if (dependency instanceof ChainNode) {
                            buildRunGroup((ChainNode) dependency, orientation, list, group);
                        }
                    }
                }
                for (ChainNode target : (ArrayList<ChainNode>) start.targets) {
                    buildRunGroup(target, orientation, list, group);
                }
                for (ChainNode target : (ArrayList<ChainNode>) end.targets) {
                    buildRunGroup(target, orientation, list, group);
                }
                if (orientation == 1 && run instanceof ChainGuide) {
                    for (ChainNode target : (ArrayList<ChainNode>) ((ChainGuide) run).baseline.targets) {
                        buildRunGroup(target, orientation, list, group);
                    }
                }
            }
        }
    }

    /**
     * Settles the sizes of children that need no solving and marks them measured. Children it
     * cannot settle stay unmeasured, some with a wrapValue recorded for later passes. Behavior
     * codes are copied from widget.dimensionBehaviors and only the copies change, so the
     * downgrades below reach the runs but not the widget.
     */
    public void resolveDimensions(ConstraintContainer container) {
        ArrayList children = container.children;
        int[] containerBehaviors = container.dimensionBehaviors;
        for (ConstraintWidget widget : (ArrayList<ConstraintWidget>) children) {
            int[] behaviors = widget.dimensionBehaviors;
            ConstraintAnchor[] anchors = widget.anchors;
            ConstraintAnchor bottom = widget.bottom;
            ConstraintAnchor top = widget.top;
            ConstraintAnchor right = widget.right;
            ConstraintAnchor left = widget.left;
            int horizontal = behaviors[0];
            int vertical = behaviors[1];
            // Children with visibility 8 are marked measured without any measurement and take no
            // further part.
            if (widget.visibility == 8) {
                widget.measured = true;
                continue;
            }
            float percentWidth = widget.matchPercentWidth;
            // A fraction below 1 switches the width to mode 2. For example, 0.5 in a 400 wide
            // container later measures (int)(0.5 * 400 + 0.5) = 200, provided the container's
            // horizontal behavior is 1 or 4.
            if (percentWidth < 1.0F && horizontal == 3) {
                widget.matchDefaultWidth = 2;
            }
            float percentHeight = widget.matchPercentHeight;
            if (percentHeight < 1.0F && vertical == 3) {
                widget.matchDefaultHeight = 2;
            }
            // With a positive ratio, a side with behavior 3 whose other side is 1 or 2 gets mode
            // 3; when both sides are 3, only modes still at 0 become 3.
            if (widget.dimensionRatio > 0.0F) {
                if (horizontal == 3 && (vertical == 2 || vertical == 1)) {
                    widget.matchDefaultWidth = 3;
                } else if (vertical == 3 && (horizontal == 2 || horizontal == 1)) {
                    widget.matchDefaultHeight = 3;
                } else if (horizontal == 3 && vertical == 3) {
                    if (widget.matchDefaultWidth == 0) {
                        widget.matchDefaultWidth = 3;
                    }
                    if (widget.matchDefaultHeight == 0) {
                        widget.matchDefaultHeight = 3;
                    }
                }
            }
            // Mode 1 with either horizontal anchor unconnected is treated as behavior 2 from here
            // on.
            if (horizontal == 3 && widget.matchDefaultWidth == 1 && (left.target == null || right.target == null)) {
                horizontal = 2;
            }
            if (vertical == 3 && widget.matchDefaultHeight == 1 && (top.target == null || bottom.target == null)) {
                vertical = 2;
            }
            ChainAnchor horizontalRun = widget.horizontalRun;
            horizontalRun.dimensionBehavior = horizontal;
            int defaultWidth = widget.matchDefaultWidth;
            horizontalRun.matchConstraintsType = defaultWidth;
            ChainAnchor verticalRun = widget.verticalRun;
            verticalRun.dimensionBehavior = vertical;
            int defaultHeight = widget.matchDefaultHeight;
            verticalRun.matchConstraintsType = defaultHeight;
            // True unless both sides are 4, 1 or 2; in that case the direct measurement after this
            // block runs instead.
            if (horizontal != 4 && horizontal != 1 && horizontal != 2 || vertical != 4 && vertical != 1 && vertical != 2) {
                if (horizontal == 3 && (vertical == 2 || vertical == 1)) {
                    // Mode 3 derives width from height: a behavior 2 height is wrap-measured
                    // first, then width = (int)(height * ratio + 0.5). For example, height 100 and
                    // ratio 1.5 give 150. Unlike the vertical case, the ratio side is not checked.
                    if (defaultWidth == 3) {
                        if (vertical == 2) {
                            measureWidget(2, 0, 2, 0, widget);
                        }
                        int height = widget.getHeight();
                        measureWidget(1, (int) (height * widget.dimensionRatio + 0.5F), 1, height, widget);
                        widget.horizontalRun.dimension.resolve(widget.getWidth());
                        widget.verticalRun.dimension.resolve(widget.getHeight());
                        widget.measured = true;
                        continue;
                    }
                    // Mode 1 only records the wrapped width as wrapValue; the widget stays
                    // unmeasured for later passes.
                    if (defaultWidth == 1) {
                        measureWidget(2, 0, vertical, 0, widget);
                        widget.horizontalRun.dimension.wrapValue = widget.getWidth();
                        continue;
                    }
                    if (defaultWidth == 2) {
                        int parentBehavior = containerBehaviors[0];
                        // The fraction is applied only when the container's horizontal behavior is
                        // 1 or 4; otherwise no later branch matches and the widget stays
                        // unmeasured.
                        if (parentBehavior == 1 || parentBehavior == 4) {
                            measureWidget(1, (int) (percentWidth * container.getWidth() + 0.5F), vertical, widget.getHeight(), widget);
                            widget.horizontalRun.dimension.resolve(widget.getWidth());
                            widget.verticalRun.dimension.resolve(widget.getHeight());
                            widget.measured = true;
                            continue;
                        }
                    } else if (anchors[0].target == null || anchors[1].target == null) {
                        measureWidget(2, 0, vertical, 0, widget);
                        widget.horizontalRun.dimension.resolve(widget.getWidth());
                        widget.verticalRun.dimension.resolve(widget.getHeight());
                        widget.measured = true;
                        continue;
                    }
                }
                if (vertical == 3 && (horizontal == 2 || horizontal == 1)) {
                    if (defaultHeight == 3) {
                        if (horizontal == 2) {
                            measureWidget(2, 0, 2, 0, widget);
                        }
                        int width = widget.getWidth();
                        float ratio = widget.dimensionRatio;
                        // A ratio side of -1 inverts the ratio: ratio 2 becomes 0.5, so width 200
                        // gives height (int)(200 * 0.5 + 0.5) = 100.
                        if (widget.dimensionRatioSide == -1) {
                            ratio = 1.0F / ratio;
                        }
                        measureWidget(1, width, 1, (int) (width * ratio + 0.5F), widget);
                        widget.horizontalRun.dimension.resolve(widget.getWidth());
                        widget.verticalRun.dimension.resolve(widget.getHeight());
                        widget.measured = true;
                        continue;
                    }
                    if (defaultHeight == 1) {
                        measureWidget(horizontal, 0, 2, 0, widget);
                        widget.verticalRun.dimension.wrapValue = widget.getHeight();
                        continue;
                    }
                    if (defaultHeight == 2) {
                        int parentBehavior = containerBehaviors[1];
                        if (parentBehavior == 1 || parentBehavior == 4) {
                            measureWidget(horizontal, widget.getWidth(), 1, (int) (percentHeight * container.getHeight() + 0.5F), widget);
                            widget.horizontalRun.dimension.resolve(widget.getWidth());
                            widget.verticalRun.dimension.resolve(widget.getHeight());
                            widget.measured = true;
                            continue;
                        }
                    } else if (anchors[2].target == null || anchors[3].target == null) {
                        measureWidget(horizontal, 0, 2, 0, widget);
                        widget.horizontalRun.dimension.resolve(widget.getWidth());
                        widget.verticalRun.dimension.resolve(widget.getHeight());
                        widget.measured = true;
                        continue;
                    }
                }
                // When both sides are 3 and either mode is 1, both sides are wrap-measured and
                // only wrapValue is stored. Otherwise the widget is measured only when both modes
                // are 2 and the container's behavior is 1 on both axes.
                if (horizontal == 3 && vertical == 3) {
                    if (defaultWidth != 1 && defaultHeight != 1) {
                        if (defaultHeight == 2 && defaultWidth == 2 && containerBehaviors[0] == 1 && containerBehaviors[1] == 1) {
                            measureWidget(1, (int) (percentWidth * container.getWidth() + 0.5F), 1, (int) (percentHeight * container.getHeight() + 0.5F), widget);
                            widget.horizontalRun.dimension.resolve(widget.getWidth());
                            widget.verticalRun.dimension.resolve(widget.getHeight());
                            widget.measured = true;
                        }
                        continue;
                    }
                    measureWidget(2, 0, 2, 0, widget);
                    widget.horizontalRun.dimension.wrapValue = widget.getWidth();
                    widget.verticalRun.dimension.wrapValue = widget.getHeight();
                }
                continue;
            }
            // both dimensions are known without solving
            int width = widget.getWidth();
            // Behavior 4 becomes a fixed size: the container size minus both margins, e.g. 400 -
            // 16 - 24 = 360, measured with behavior 1.
            if (horizontal == 4) {
                width = container.getWidth() - left.margin - right.margin;
                horizontal = 1;
            }
            int height = widget.getHeight();
            if (vertical == 4) {
                height = container.getHeight() - top.margin - bottom.margin;
                vertical = 1;
            }
            measureWidget(horizontal, width, vertical, height, widget);
            widget.horizontalRun.dimension.resolve(widget.getWidth());
            widget.verticalRun.dimension.resolve(widget.getHeight());
            widget.measured = true;
        }
    }

    /**
     * Rebuilds runs and groups from root's children. Guidelines get a fresh GuidelineAnchor on
     * each call; their own runs are cleared but not listed. Chain members contribute their chain
     * run, created once and then reused across calls, and other widgets contribute their own runs.
     * Barriers add a BarrierAnchor on top of their normal runs.
     */
    public void buildRuns() {
        ConstraintWidget constraintWidgetContainer = (ConstraintContainer) this.container;
        ArrayList groups = (ArrayList) this.groups;
        ArrayList runs = this.runs;
        runs.clear();
        ConstraintContainer root = (ConstraintContainer) this.root;
        root.horizontalRun.clear();
        root.verticalRun.clear();
        runs.add(root.horizontalRun);
        runs.add(root.verticalRun);
        // Created lazily; the set drops duplicate chain runs, and its iteration order, not child
        // order, decides where chain runs sit at the end of runs.
        HashSet chainRuns = null;
        for (ConstraintWidget widget : (ArrayList<ConstraintWidget>) root.children) {
            if (widget instanceof GuidelineWidget) {
                ChainAnchor guidelineRun = new GuidelineAnchor(widget);
                widget.horizontalRun.clear();
                widget.verticalRun.clear();
                guidelineRun.orientation = ((GuidelineWidget) widget).orientation;
                runs.add(guidelineRun);
                continue;
            }
            if (widget.isInHorizontalChain()) {
                if (widget.horizontalChainRun == null) {
                    widget.horizontalChainRun = new WidgetHandle(widget, 0);
                }
                if (chainRuns == null) {
                    chainRuns = new HashSet<>();
                }
                chainRuns.add(widget.horizontalChainRun);
            } else {
                runs.add(widget.horizontalRun);
            }
            if (widget.isInVerticalChain()) {
                if (widget.verticalChainRun == null) {
                    widget.verticalChainRun = new WidgetHandle(widget, 1);
                }
                if (chainRuns == null) {
                    chainRuns = new HashSet<>();
                }
                chainRuns.add(widget.verticalChainRun);
            } else {
                runs.add(widget.verticalRun);
            }
            if (widget instanceof BarrierWidget) {
                runs.add(new BarrierAnchor(widget));
            }
        }
        if (chainRuns != null) {
            runs.addAll(chainRuns);
        }
        // Every run is cleared before any is applied, so no clear in this pass can undo state that
        // an earlier apply set.
        for (ChainAnchor run : (ArrayList<ChainAnchor>) runs) {
            run.clear();
        }
        for (ChainAnchor run : (ArrayList<ChainAnchor>) runs) {
            // Root's runs stay cleared and are never applied.
            if (run.widget == root) {
                continue;
            }
            run.apply();
        }
        // Groups start from the container's runs, horizontal as orientation 0 and vertical as 1.
        groups.clear();
        collectDependents(constraintWidgetContainer.horizontalRun, 0, groups);
        collectDependents(constraintWidgetContainer.verticalRun, 1, groups);
        dirty = false;
    }

    /**
     * Returns the largest size, cast to int, that any group needs in the given orientation, or 0
     * when there are no groups. Only each group's first run (graph) is sized, and a run that does
     * not match the orientation counts as 0.
     */
    public int computeRunSize(ConstraintContainer constraintContainer, int orientation) {
        ArrayList groups = (ArrayList) this.groups;
        int size = groups.size();
        long maxSize = 0L;
        for (int index = 0; index < size; index++) {
            ChainAnchor run = ((CriticalPath) groups.get(index)).graph;
            long runSize;
            // A WidgetHandle matches by its orientation; any other run matches orientation 0 only
            // if it is a LocalHelperMarker, and other orientations only if it is a ChainGuide.
            if (run instanceof WidgetHandle ? ((WidgetHandle) run).orientation != orientation : orientation == 0 ? !(run instanceof LocalHelperMarker) : !(run instanceof ChainGuide)) {
                runSize = 0L;
            } else {
                ChainNode containerStart = (orientation == 0 ? constraintContainer.horizontalRun : constraintContainer.verticalRun).start;
                ChainNode containerEnd = (orientation == 0 ? constraintContainer.horizontalRun : constraintContainer.verticalRun).end;
                ChainNode runStart = run.start;
                ChainNode runEnd = run.end;
                boolean startLinked = runStart.targets.contains(containerStart);
                boolean endLinked = runEnd.targets.contains(containerEnd);
                long wrapSize = run.wrapDimension();
                // Linked at both ends, the wrap size is spread using the widget's bias. A bias of
                // 0 or less makes total 0 and both rounded parts 0, so the result is startMargin +
                // wrapSize - endMargin.
                if (startLinked && endLinked) {
                    long earliest = CriticalPath.computeEarliestStart(runStart, 0L);
                    long latest = CriticalPath.computeLatestStart(runEnd, 0L);
                    long beforeRun = earliest - wrapSize;
                    int endMargin = runEnd.margin;
                    if (beforeRun >= -endMargin) {
                        beforeRun += (long) endMargin;
                    }
                    long afterRun = -latest - wrapSize;
                    long startMargin = runStart.margin;
                    long remaining = afterRun - startMargin;
                    if (remaining >= startMargin) {
                        remaining -= startMargin;
                    }
                    ConstraintWidget widget = run.widget;
                    float bias;
                    if (orientation == 0) {
                        bias = widget.horizontalBias;
                    } else if (orientation == 1) {
                        bias = widget.verticalBias;
                    } else {
                        // Orientations other than 0 and 1 use -1, which makes total 0 above.
                        bias = -1.0F;
                    }
                    float total = bias > 0.0F ? (long) (beforeRun / (1.0F - bias) + remaining / bias) : 0L;
                    long dimension = (long) (total * bias + 0.5F) + wrapSize + (long) ((1.0F - bias) * total + 0.5F);
                    runSize = runStart.margin + dimension - runEnd.margin;
                } else if (startLinked) {
                    runSize = Math.max(CriticalPath.computeEarliestStart(runStart, runStart.margin), runStart.margin + wrapSize);
                } else if (endLinked) {
                    runSize = Math.max(-CriticalPath.computeLatestStart(runEnd, runEnd.margin), -runEnd.margin + wrapSize);
                } else {
                    long startMargin = runStart.margin;
                    runSize = run.wrapDimension() + startMargin - runEnd.margin;
                }
            }
            maxSize = Math.max(maxSize, runSize);
        }
        return (int) maxSize;
    }

    /**
     * Starts a walk at each run that depends on the given run's start or end. Every call passes a
     * null group, so runs that are connected only through separate links form separate groups. A
     * ChainNode dependency is walked from directly; a ChainAnchor dependency is walked from its
     * start for start links and from its end for end links.
     */
    public void collectDependents(ChainAnchor run, int orientation, ArrayList list) {
        ChainNode start = run.start;
        ChainNode end = run.end;
        for (HandlerAnchor dependency : (ArrayList<HandlerAnchor>) start.dependencies) {
            if (dependency instanceof ChainNode) {
                buildRunGroup((ChainNode) dependency, orientation, list, null);
                continue;
            }
            if (dependency instanceof ChainAnchor) {
                buildRunGroup(((ChainAnchor) dependency).start, orientation, list, null);
            }
        }
        for (HandlerAnchor dependency : (ArrayList<HandlerAnchor>) end.dependencies) {
            if (dependency instanceof ChainNode) {
                buildRunGroup((ChainNode) dependency, orientation, list, null);
                continue;
            }
            if (dependency instanceof ChainAnchor) {
                buildRunGroup(((ChainAnchor) dependency).end, orientation, list, null);
            }
        }
        // In the vertical pass, run must be a ChainGuide so its baseline dependencies can be
        // walked; any other type fails the cast.
        if (orientation == 1) {
            for (HandlerAnchor dependency : (ArrayList<HandlerAnchor>) ((ChainGuide) run).baseline.dependencies) {
                if (dependency instanceof ChainNode) {
                    buildRunGroup((ChainNode) dependency, orientation, list, null);
                }
            }
        }
    }

    /**
     * Fills the shared spec with behaviors and sizes and has the resolver measure the widget. It
     * then copies the measured width, height, baseline flag and baseline distance onto the widget.
     */
    public void measureWidget(int horizontalBehavior, int horizontalDimension, int verticalBehavior, int verticalDimension, ConstraintWidget constraintWidget) {
        MeasureSpec spec = (MeasureSpec) this.measureSpec;
        spec.horizontalBehavior = horizontalBehavior;
        spec.verticalBehavior = verticalBehavior;
        spec.horizontalDimension = horizontalDimension;
        spec.verticalDimension = verticalDimension;
        ((ConstraintMeasurer) this.resolver).measure(constraintWidget, spec);
        constraintWidget.setWidth(spec.measuredWidth);
        constraintWidget.setHeight(spec.measuredHeight);
        constraintWidget.hasBaseline = spec.measuredHasBaseline;
        constraintWidget.setBaselineDistance(spec.measuredBaseline);
    }

    /**
     * Second pass over children still unmeasured, sizing those whose run dimension nodes have
     * since been resolved. A side counts as wrapping when its behavior is 2, or 3 with default
     * mode 1.
     */
    public void propagateResolvedEdges() {
        for (ConstraintWidget widget : (ArrayList<ConstraintWidget>) ((ConstraintContainer) this.container).children) {
            if (widget.measured) {
                continue;
            }
            int[] behaviors = widget.dimensionBehaviors;
            int verticalWrap = 0;
            int horizontal = behaviors[0];
            int vertical = behaviors[1];
            int defaultWidth = widget.matchDefaultWidth;
            int defaultHeight = widget.matchDefaultHeight;
            int horizontalWrap = horizontal != 2 && (horizontal != 3 || defaultWidth != 1) ? 0 : 1;
            if (vertical == 2 || vertical == 3 && defaultHeight == 1) {
                verticalWrap = 1;
            }
            ChainNode widthNode = widget.horizontalRun.dimension;
            boolean widthResolved = widthNode.resolved;
            ChainNode heightNode = widget.verticalRun.dimension;
            boolean heightResolved = heightNode.resolved;
            // Both sides resolved: measured with behavior 1 at the resolved values and marked
            // measured.
            if (widthResolved && heightResolved) {
                measureWidget(1, widthNode.value, 1, heightNode.value, widget);
                widget.measured = true;
            } else if (widthResolved && verticalWrap != 0) {
                measureWidget(1, widthNode.value, 2, heightNode.value, widget);
                ChainAnchor verticalRun = widget.verticalRun;
                if (vertical == 3) {
                    verticalRun.dimension.wrapValue = widget.getHeight();
                } else {
                    verticalRun.dimension.resolve(widget.getHeight());
                    widget.measured = true;
                }
            } else if (heightResolved && horizontalWrap != 0) {
                measureWidget(2, widthNode.value, 1, heightNode.value, widget);
                ChainAnchor horizontalRun = widget.horizontalRun;
                if (horizontal == 3) {
                    horizontalRun.dimension.wrapValue = widget.getWidth();
                } else {
                    horizontalRun.dimension.resolve(widget.getWidth());
                    widget.measured = true;
                }
            }
            // Only widgets measured in this pass reach this point, since measured ones were
            // skipped; their baseline node, when present, takes the baseline distance.
            if (widget.measured) {
                BaselineNode baseline = widget.verticalRun.baselineDimension;
                if (baseline != null) {
                    baseline.resolve(widget.baselineDistance);
                }
            }
        }
    }
}
