/*
 * Holds one layout node's measure and layout progress: a MeasureState phase, pending flags for the
 * main and lookahead passes, and the delegates that run those passes. The pending setters maintain
 * childCount and lookaheadChildCount as the node's own pending unit plus one for each direct child
 * whose counter is non-zero. They push every zero crossing up to the parent, so an ancestor can
 * tell whether anything below it is pending. markPendingLayouts raises flags during a layout,
 * measureLookahead runs the lookahead measure block, and applyPendingLookahead forwards changed
 * layout data to the parent.
 */
package unnamed;

public final class LayoutNodeState {

    public final LayoutTreeNode owner;

    public boolean dirty;
    public boolean layoutPending;
    public boolean measurePending;
    public boolean lookaheadLayoutPending;
    public boolean lookaheadMeasurePending;

    public MeasureState state;

    public boolean lookaheadMeasured;
    public boolean lookaheadLayoutDirty;

    public boolean needsRemeasure;

    public int childCount;
    public int alignedChildCount;

    public int measuredChildCount;
    public int lookaheadChildCount;

    /**
     * May be null; measureLookahead and the second half of applyPendingLookahead then do nothing,
     * and markPendingLayouts treats the node as not placing children.
     */
    public LookaheadPass pendingLookaheadPass;

    public final MeasureDelegate layoutPassDelegate;

    public final LayoutNodeRef getMeasurePolicy() {
        return this.owner.nodes.outer;
    }

    public final void markPendingLayouts() {
        MeasureState currentLayoutState = this.owner.nodeState.state;
        // Flags are raised only while the owner is in a layout phase; in any other phase this call
        // marks nothing.
        if (currentLayoutState == MeasureState.LayingOut || currentLayoutState == MeasureState.LookaheadLayingOut) {
            // A delegate that is still placing children gets a layout-only request; otherwise a
            // remeasure is flagged.
            if (this.layoutPassDelegate.placingChildren) {
                setLayoutPending(true);
            } else {
                setMeasurePending(true);
            }
        }

        if (currentLayoutState == MeasureState.LookaheadLayingOut) {
            LookaheadPass lookaheadWrapper = this.pendingLookaheadPass;
            if (lookaheadWrapper != null && lookaheadWrapper.placingChildren) {
                setLookaheadLayoutPending(true);
            } else {
                setLookaheadPending(true);
            }
        }
    }

    public final void measureLookahead(long sizeConstraints) {
        LookaheadPass lookaheadWrapper = this.pendingLookaheadPass;
        if (lookaheadWrapper != null) {
            LayoutNodeState nodeState = lookaheadWrapper.nodeState;
            nodeState.state = MeasureState.LookaheadMeasuring;
            LayoutTreeNode layoutNode = nodeState.owner;

            nodeState.lookaheadMeasurePending = false;
            lookaheadWrapper.constraints = sizeConstraints;
            // measureBlock runs inside observeReads, keyed by the node and paired with
            // lookaheadMeasureCallback.
            SnapshotObserverHolder snapshotObserver = OwnerLookup.requireOwner(layoutNode).getSnapshotObserver();
            snapshotObserver.observer.observeReads(layoutNode, snapshotObserver.lookaheadMeasureCallback, lookaheadWrapper.measureBlock);
            // Measuring always leaves a lookahead layout due. Nodes with lookahead also request
            // lookahead measure and layout on the delegate, while other nodes request only a main
            // measure.
            nodeState.lookaheadLayoutPending = true;
            boolean hasLookahead = LookaheadChecks.hasLookahead(layoutNode);
            MeasureDelegate passDelegate = nodeState.layoutPassDelegate;
            if (hasLookahead) {
                passDelegate.lookaheadMeasureRequested = true;
                passDelegate.lookaheadLayoutRequested = true;
            } else {
                passDelegate.measureRequested = true;
            }
            nodeState.state = MeasureState.Idle;
        }
    }

    public final void updateMeasuredChildCount(int n) {
        // Only a change between zero and non-zero matters to the parent, because the parent counts
        // this node once however large its counter is. For example, going from 0 to 3 raises the
        // parent by one, 3 to 5 leaves it alone, and 5 to 0 lowers it by one. The change climbs
        // upward until an ancestor's counter does not cross zero or the root is reached.
        boolean changed = (this.childCount == 0) != (n == 0);
        this.childCount = n;
        if (changed) {
            LayoutTreeNode parent = this.owner.getParentNode();
            LayoutNodeState parentState = parent != null ? parent.nodeState : null;
            if (parentState != null) {
                if (n == 0) {
                    parentState.updateMeasuredChildCount(parentState.childCount - 1);
                } else {
                    parentState.updateMeasuredChildCount(parentState.childCount + 1);
                }
            }
        }
    }

    public final void updateAlignedChildCount(int n) {
        // Same zero-crossing propagation as updateMeasuredChildCount, applied to
        // lookaheadChildCount.
        boolean changed = (this.lookaheadChildCount == 0) != (n == 0);
        this.lookaheadChildCount = n;
        if (changed) {
            LayoutTreeNode parent = this.owner.getParentNode();
            LayoutNodeState parentState = parent != null ? parent.nodeState : null;
            if (parentState != null) {
                if (n == 0) {
                    parentState.updateAlignedChildCount(parentState.lookaheadChildCount - 1);
                } else {
                    parentState.updateAlignedChildCount(parentState.lookaheadChildCount + 1);
                }
            }
        }
    }

    public final void setMeasurePending(boolean value) {
        // An unchanged value returns early, so repeated calls cannot double count. needsRemeasure
        // and layoutPending together add at most one to childCount: remeasure on goes 0 to 1,
        // layout on stays at 1, remeasure off stays at 1, and layout off goes 1 to 0.
        if (this.needsRemeasure != value) {
            this.needsRemeasure = value;
            if (value && !this.layoutPending) {
                updateMeasuredChildCount(this.childCount + 1);
            } else if (!value && !this.layoutPending) {
                updateMeasuredChildCount(this.childCount - 1);
            }
        }
    }

    public final void setLayoutPending(boolean value) {

        if (this.layoutPending != value) {

            this.layoutPending = value;
            if (value && !this.needsRemeasure) {
                updateMeasuredChildCount(this.childCount + 1);
            } else if (!value && !this.needsRemeasure) {
                updateMeasuredChildCount(this.childCount - 1);
            }
        }
    }

    public final void setLookaheadPending(boolean value) {
        // Lookahead twin of the pair above: lookaheadMeasured and lookaheadLayoutDirty share a
        // single unit of lookaheadChildCount.
        if (this.lookaheadMeasured != value) {
            this.lookaheadMeasured = value;
            if (value && !this.lookaheadLayoutDirty) {
                updateAlignedChildCount(this.lookaheadChildCount + 1);
            } else if (!value && !this.lookaheadLayoutDirty) {
                updateAlignedChildCount(this.lookaheadChildCount - 1);
            }
        }
    }

    public final void setLookaheadLayoutPending(boolean value) {
        if (this.lookaheadLayoutDirty != value) {
            this.lookaheadLayoutDirty = value;
            if (value && !this.lookaheadMeasured) {
                updateAlignedChildCount(this.lookaheadChildCount + 1);
            } else if (!value && !this.lookaheadMeasured) {
                updateAlignedChildCount(this.lookaheadChildCount - 1);
            }
        }
    }

    public final void applyPendingLookahead() {
        MeasureDelegate layoutDelegate = this.layoutPassDelegate;
        LayoutNodeState delegateState = layoutDelegate.nodeState;
        // Data is refreshed only when some layout data exists and dataDirty is set. Clearing the
        // flag first makes any further call a no-op until the flag is set again.
        if ((layoutDelegate.cachedData != null || delegateState.getMeasurePolicy().getLayoutData() != null) && layoutDelegate.dataDirty) {
            layoutDelegate.dataDirty = false;
            layoutDelegate.cachedData = delegateState.getMeasurePolicy().getLayoutData();
            LayoutTreeNode parent = this.owner.getParentNode();
            if (parent != null) {
                // The parent is asked to remeasure so that it reads this child's new layout data.
                LayoutTreeNode.requestMeasure(parent, false, 7);
            }
        }

        LookaheadPass lookaheadWrapper = this.pendingLookaheadPass;
        LayoutTreeNode currentNode = this.owner;
        if (lookaheadWrapper != null) {
            LayoutNodeState extraData = lookaheadWrapper.nodeState;
            if (lookaheadWrapper.cachedData != null || extraData.getMeasurePolicy().getLookaheadInfo().inner.getLayoutData() != null) {
                if (lookaheadWrapper.dataDirty) {
                    lookaheadWrapper.dataDirty = false;
                    lookaheadWrapper.cachedData = extraData.getMeasurePolicy().getLookaheadInfo().inner.getLayoutData();
                    // With lookahead the parent must remeasure; without it, a relayout of the
                    // parent is requested instead.
                    if (LookaheadChecks.hasLookahead(currentNode)) {
                        LayoutTreeNode parent = currentNode.getParentNode();
                        if (parent != null) {
                            LayoutTreeNode.requestMeasure(parent, false, 7);
                        }
                    } else {
                        LayoutTreeNode parent = currentNode.getParentNode();
                        if (parent != null) {
                            LayoutTreeNode.requestLayout(parent, false, 7);
                        }
                    }
                }
            }
        }
    }

    public LayoutNodeState(LayoutTreeNode layoutNode) {
        this.owner = layoutNode;
        // Every node starts Idle with its own main-pass delegate, and has no lookahead pass until
        // pendingLookaheadPass is assigned.
        this.state = MeasureState.Idle;
        this.layoutPassDelegate = new MeasureDelegate(this);
    }
}
