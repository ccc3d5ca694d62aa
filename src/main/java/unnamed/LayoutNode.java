/*
 * Interface for a measurable node in a tree that exposes parent, depth, owner and measure policy,
 * and accepts invalidation and layout requests.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface LayoutNode extends Measurable {
    void invalidate();

    SemanticsOwner getOwner();

    MeasurePolicy2 getMeasurePolicy();

    LayoutNode getParent();

    void markDirty();

    void onAttach(Function1 function1);

    int getDepth();

    void requestLayout();
}
