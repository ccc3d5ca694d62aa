/*
 * One connection point on a layout widget. An anchor may target another anchor, and each target
 * keeps a set of the anchors that point at it, so links can be walked both ways.
 * connectWithOffsets checks and records a link, reset removes it from both sides, and
 * getResolvedOffset picks an offset from the visibility of the two widgets. getRelatedAnchor and
 * isValidConnection map anchor types to the opposite side and to the types a link may join.
 * ensureSolverVariable prepares the variable used by the linear solver.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ConstraintAnchor {
    /**
     * Anchors whose target is this one; null until the first link arrives, and set back to null
     * when reset removes the last one.
     */
    public HashSet dependents;
    public boolean hasMargin;
    public int margin;
    public int offset;
    public final LayoutWidget owner;
    public ConstraintAnchor target;
    /**
     * Integer.MIN_VALUE means no alternate offset is set, and getResolvedOffset then uses offset.
     */
    public int targetOffset = Integer.MIN_VALUE;
    public LinearVariable solverVariable;
    public final AnchorType type;

    public ConstraintAnchor(LayoutWidget owner, AnchorType type) {
        this.owner = owner;
        this.type = type;
    }

    public final void connect(ConstraintAnchor constraintAnchor, int i) {
        // Links with no alternate offset and with the type check turned on.
        connectWithOffsets(constraintAnchor, i, Integer.MIN_VALUE, false);
    }

    public final boolean connectWithOffsets(ConstraintAnchor constraintAnchor, int i, int i2, boolean z) {
        // A null target acts as a disconnect and is reported as success.
        if (constraintAnchor == null) {
            reset();
            return true;
        }
        // Passing true for z skips the type check and forces the link.
        if (!z && !isValidConnection(constraintAnchor)) {
            return false;
        }
        this.target = constraintAnchor;
        if (constraintAnchor.dependents == null) {
            constraintAnchor.dependents = new HashSet();
        }
        // The target's set is non-null here because it was just created if missing; adding this
        // anchor lets the target reach it.
        HashSet hashSet = this.target.dependents;
        if (hashSet != null) {
            hashSet.add(this);
        }
        this.offset = i;
        this.targetOffset = i2;
        return true;
    }

    /**
     * Hands the owner widget of each dependent to DependencyGrouping.collectDependents with the
     * same index, group and list; with no dependents it does nothing.
     */
    public final void appendDependents(int i, WidgetGroup widgetGroup, ArrayList arrayList) {
        HashSet hashSet = this.dependents;
        if (hashSet != null) {
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                DependencyGrouping.collectDependents(((ConstraintAnchor) next).owner, i, arrayList, widgetGroup);
            }
        }
    }

    /**
     * Returns the margin only after setMargin has been called; reset turns this back to 0.
     */
    public final int getMargin() {
        if (this.hasMargin) {
            return this.margin;
        }
        return 0;
    }

    public final int getResolvedOffset() {
        LayoutWidget widget = this.owner;
        // A widget with visibility 8 contributes no offset at all.
        if (widget.visibility == 8) {
            return 0;
        }
        int i = this.targetOffset;
        // The alternate offset is used only when one was set and the target's widget has
        // visibility 8. For example, offset 16 and targetOffset 4 give 4 when the target widget
        // has visibility 8, and 16 otherwise.
        if (i != Integer.MIN_VALUE) {
            ConstraintAnchor constraintAnchor = this.target;
            if (constraintAnchor != null && constraintAnchor.owner.visibility == 8) {
                return i;
            }
        }
        return this.offset;
    }

    public final ConstraintAnchor getRelatedAnchor() {
        // Maps the type through the switch table; cases 2 to 5 return one of the owner's four side
        // anchors, and the remaining cases have no related anchor.
        int i = AnchorTypeMappings.$EnumSwitchMapping$0[this.type.ordinal()];
        LayoutWidget widget = this.owner;
        switch (i) {
            case 1:
            case 6:
            case 7:
            case 8:
            case 9:
                return null;
            case 2:
                return widget.rightAnchor;
            case 3:
                return widget.leftAnchor;
            case 4:
                return widget.bottomAnchor;
            case 5:
                return widget.topAnchor;
            default:
                DebugLog.unexpectedBranch();
                return null;
        }
    }

    /**
     * True as soon as any dependent's related anchor has a target; false when there are no
     * dependents.
     */
    public final boolean hasDependentConnected() {
        HashSet hashSet = this.dependents;
        if (hashSet == null) {
            return false;
        }
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            ConstraintAnchor relatedAnchor = ((ConstraintAnchor) next).getRelatedAnchor();
            if (relatedAnchor.isConnected()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isConnected() {
        return this.target != null;
    }

    public final boolean isValidConnection(ConstraintAnchor constraintAnchor) {
        if (constraintAnchor == null) {
            return false;
        }
        LayoutWidget widget = constraintAnchor.owner;
        AnchorType targetType = constraintAnchor.type;
        AnchorType ownType = this.type;
        // Anchors of the same type may always link, except baseline anchors, which need both
        // widgets to have a baseline.
        if (targetType == ownType) {
            if (ownType == AnchorType.BASELINE && (!widget.hasBaseline || !this.owner.hasBaseline)) {
                return false;
            }
            return true;
        }
        // These cases follow AnchorType's declaration order. Ordinals 0, 7 and 8 accept only an
        // anchor of their own type, which was handled above.
        switch (ownType.ordinal()) {
            case 0:
            case 7:
            case 8:
                return false;
            case 1:
            // Ordinals 1 and 3 accept LEFT or RIGHT, and also CENTER_X when the target widget is a
            // GuideWidget.
            case 3: {
                boolean horizontal = targetType == AnchorType.LEFT || targetType == AnchorType.RIGHT;
                if (widget instanceof GuideWidget) {
                    return horizontal || targetType == AnchorType.CENTER_X;
                }
                return horizontal;
            }
            case 2:
            // Ordinals 2 and 4 accept TOP or BOTTOM, and also CENTER_Y when the target widget is a
            // GuideWidget.
            case 4: {
                boolean vertical = targetType == AnchorType.TOP || targetType == AnchorType.BOTTOM;
                if (widget instanceof GuideWidget) {
                    return vertical || targetType == AnchorType.CENTER_Y;
                }
                return vertical;
            }
            // Ordinal 5 accepts anything but LEFT and RIGHT; ordinal 6 accepts anything but
            // BASELINE and the two centre types.
            case 5:
                return targetType != AnchorType.LEFT && targetType != AnchorType.RIGHT;
            case 6:
                return targetType != AnchorType.BASELINE && targetType != AnchorType.CENTER_X
                        && targetType != AnchorType.CENTER_Y;
            default:
                DebugLog.unexpectedBranch();
                return false;
        }
    }

    /**
     * Takes this anchor out of its target's dependents and drops that set once it is empty. It
     * then clears this anchor's own dependents, link, both offsets and margin.
     */
    public final void reset() {
        ConstraintAnchor constraintAnchor = this.target;
        if (constraintAnchor != null && constraintAnchor.dependents != null) {
            this.target.dependents.remove(this);
            if (this.target.dependents.size() == 0) {
                this.target.dependents = null;
            }
        }
        this.dependents = null;
        this.target = null;
        this.offset = 0;
        this.targetOffset = Integer.MIN_VALUE;
        this.hasMargin = false;
        this.margin = 0;
    }

    /**
     * Creates an unrestricted variable on the first call; later calls reset the existing variable
     * so the same object is reused.
     */
    public final void ensureSolverVariable() {
        LinearVariable variable = this.solverVariable;
        if (variable == null) {
            this.solverVariable = new LinearVariable(VariableKind.UNRESTRICTED);
        } else {
            variable.reset();
        }
    }

    public final void setMargin(int i) {
        this.margin = i;
        this.hasMargin = true;
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.owner.debugName + ':' + this.type;
    }
}
