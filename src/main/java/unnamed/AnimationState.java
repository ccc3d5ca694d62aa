/*
 * Holds one animation's current value, velocity and timing. The value sits in a state object and
 * is read back through getValue. Velocity is kept as an AnimationVector, and the typeConverter's
 * two functions translate it to and from the value type. The frame time, finish time and isRunning
 * are plain mutable fields that the caller updates directly.
 */
package unnamed;

import androidx.compose.runtime.e;

import kotlin.jvm.functions.Function1;

public final class AnimationState implements ValueState {
    public final DispatchHelper typeConverter;
    public final BooleanState valueState;
    public AnimationVector velocityVector;
    public long lastFrameTimeNanos;
    public long finishedTimeNanos;
    public boolean isRunning;

    public AnimationState(DispatchHelper typeConverter, Object obj, AnimationVector animationVector, long lastFrameTimeNanos, long finishedTimeNanos, boolean isRunning) {
        this.typeConverter = typeConverter;
        this.valueState = e.e(obj);
        AnimationVector vector;
        // A supplied velocity is copied, so later changes to the caller's vector do not reach this
        // state. Without one, the value is converted to get a vector of matching shape, and that
        // vector is then reset.
        if (animationVector != null) {
            vector = BaseState.copyVector(animationVector);
        } else {
            vector = (AnimationVector) ((Function1) typeConverter.convertToVector).invoke(obj);
            vector.reset();
        }
        this.velocityVector = vector;
        this.lastFrameTimeNanos = lastFrameTimeNanos;
        this.finishedTimeNanos = finishedTimeNanos;
        this.isRunning = isRunning;
    }

    @Override
    public final Object getValue() {
        return ((SnapshotMutableStateImpl) this.valueState).getValue();
    }

    @Override
    public final String toString() {
        return "AnimationState(value=" + ((SnapshotMutableStateImpl) this.valueState).getValue() + ", velocity=" + ((Function1) this.typeConverter.convertFromVector).invoke(this.velocityVector) + ", isRunning=" + this.isRunning + ", lastFrameTimeNanos=" + this.lastFrameTimeNanos + ", finishedTimeNanos=" + this.finishedTimeNanos + ')';
    }

    /**
     * Bit 4 of mask drops the passed vector, so the velocity is built from the value instead. Both
     * times start at Long.MIN_VALUE and isRunning starts false.
     */
    public AnimationState(DispatchHelper typeConverter, Comparable comparable, AnimationVector animationVector, int mask) {
        this(typeConverter, comparable, (mask & 4) != 0 ? null : animationVector, Long.MIN_VALUE, Long.MIN_VALUE, false);
    }
}
