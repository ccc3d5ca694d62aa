/*
 * Holds one animation run's fixed inputs (spec, target, start time and producer callback) together
 * with its changing progress: the current value, a vector, a velocity, the last frame time and a
 * running flag.
 */
package unnamed;

import androidx.compose.runtime.e;

import kotlin.jvm.functions.Function0;

public final class AnimationState2
{
   public final Object target;
   public final Function0 producer;
   public final long startTime;
   public final DispatchHelper spec;
   public final BooleanState currentValue;
   public AnimationVector transition;
   public final BooleanState running;
   public long lastFrameTime;
   public long velocity;

   public AnimationState2(Object initialValue, DispatchHelper spec, AnimationVector vector, long velocity, Object target, long startTime, Function0 producer) {
      super();
      this.spec = spec;
      this.target = target;
      this.startTime = startTime;
      this.producer = producer;
      this.currentValue = e.e((Object)initialValue);
      this.transition = BaseState.copy(vector);
      this.velocity = velocity;
      // Long.MIN_VALUE is the starting value until a frame time is stored.
      this.lastFrameTime = Long.MIN_VALUE;
      this.running = e.e(Boolean.TRUE);
   }
}
