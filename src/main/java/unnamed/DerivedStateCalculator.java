/*
 * A Function1 whose behaviour is chosen by mode, which is fixed by the constructor used. Mode 0
 * records state reads made during a derived-state calculation into a dependency map. For each
 * object it keeps the smallest read level relative to baseLevel, and a read of the derived state
 * itself is rejected. Mode 1 places each placeable at a precomputed position, with a horizontal
 * offset taken from its alignment data or from the policy's bias. The fields first, second, third
 * and size hold different things in each mode.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DerivedStateCalculator implements Function1 {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int size;

    public DerivedStateCalculator(DerivedStateObject derivedStateObject, LevelRef levelRef, DependencyMap dependencies, int baseLevel) {
        this.mode = 0;
        this.first = derivedStateObject;
        this.second = levelRef;
        this.third = dependencies;
        this.size = baseLevel;
    }

    public DerivedStateCalculator(Placeable[] placeables, AlignedPolicy policy, int space, int[] positions) {
        this.mode = 1;
        this.first = placeables;
        this.second = policy;
        this.size = space;
        this.third = positions;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                DerivedStateObject derivedStateObject = (DerivedStateObject) this.first;
                LevelRef levelRef = (LevelRef) this.second;
                DependencyMap dependencies = (DependencyMap) this.third;
                int baseLevel = this.size;
                // A read of the derived state itself is reported through Errors.throwIllegalState;
                // the null return is reached only if that call returns.
                if (obj == derivedStateObject) {
                    Errors.throwIllegalState("A derived state calculation cannot read itself");
                    return null;
                } else if (obj instanceof StateObject) {
                    int readLevel = levelRef.element;

                    // Objects that are not StateObjects are ignored and are not recorded as
                    // dependencies.
                    int index = dependencies.indexOf(obj);

                    // Worked example: readLevel 5 with baseLevel 2 gives 3. If the map already
                    // holds 1 for this object, 1 is kept; if the object is absent, the
                    // Integer.MAX_VALUE default lets 3 be stored.
                    dependencies.set(Math.min(readLevel - baseLevel, index >= 0 ? dependencies.values[index] : Integer.MAX_VALUE), obj);

                    return Unit.INSTANCE;
                } else {
                    return Unit.INSTANCE;
                }
            }
            default: {
                Placeable[] placeables = (Placeable[]) this.first;
                AlignedPolicy policy = (AlignedPolicy) this.second;
                int[] positions = (int[]) this.third;
                int space = this.size;
                ResultValue scope = (ResultValue) obj;
                int index = 0;
                for (Placeable placeable : placeables) {
                    int width = placeable.width;
                    Object parentData = placeable.parentData();
                    AlignmentParentData alignmentData = parentData instanceof AlignmentParentData ? (AlignmentParentData) parentData : null;
                    CrossAxisAlignment alignment = alignmentData != null ? alignmentData.alignment : null;
                    // Without alignment data the bias maps -1 to the start, 0 to centred and 1 to
                    // the end. Example: space 100, width 40 and bias 0 give round(1 * 30) = 30.
                    int offset = alignment != null ? alignment.horizontal.align(width, space, LayoutDirection.Ltr) : Math.round((1.0f + policy.alignment.bias) * ((space - width) / 2.0f));
                    // positions is read in placeable order, so it needs at least as many entries
                    // as there are placeables.
                    int position = positions[index];
                    ResultValue.place(scope, placeable, offset, position);
                    index++;
                }
                return Unit.INSTANCE;
            }
        }
    }
}
