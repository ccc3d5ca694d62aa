/*
 * A two-argument function whose behaviour is fixed at construction by a mode number. Mode 0
 * forwards to the default share callback, and mode 1 reads a sheet state value. Modes 2 and 3 are
 * folds over coroutine context elements, and any other mode records scoped elements into a
 * collector. Each fold returns its accumulator, so it can be passed as the operation of a context
 * fold.
 */
package unnamed;

import android.os.Trace;

import com.dravevel.service.api.model.ShareApi;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ThreadContextFunction implements Function2 {
   public final int mode;

   public ThreadContextFunction(int mode) {
      this.mode = mode;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      int mode = this.mode;
      switch (mode) {
         case 0:
            return ShareApi.defaultShareCallback((Boolean)first, (Throwable)second);
         case 1: {
            // The first argument is not used beyond this cast, which throws ClassCastException if
            // it is the wrong type; the result is the holder's current state value.
            SerializerContext context = (SerializerContext)first;
            return (SheetValue)((SnapshotMutableStateImpl)((SheetStateHolder)second).stateHolder.state).getValue();
         }
         case 2: {
            CoroutineContext.Element element = (CoroutineContext.Element)second;
            if (element instanceof ScopedContextElement) {
               // Counts ScopedContextElements, starting from 1 when the accumulator is not an
               // Integer. For example, a null accumulator becomes 2, 2 becomes 3, and 0 is
               // replaced by the element itself.
               Integer count = first instanceof Integer ? (Integer)first : null;
               int value;
               if (count != null) {
                  value = count;
               } else {
                  value = 1;
               }

               if (value == 0) {
                  first = element;
               } else {
                  first = value + 1;
               }
            }

            return first;
         }
         case 3: {
            ScopedContextElement current = (ScopedContextElement)first;
            CoroutineContext.Element element = (CoroutineContext.Element)second;
            ScopedContextElement result = null;
            // Keeps the first scoped element seen: a non-null accumulator wins, otherwise a scoped
            // element is taken, and otherwise the result is null.
            if (current != null) {
               result = current;
            } else if (element instanceof ScopedContextElement) {
               result = (ScopedContextElement)element;
            }

            return result;
         }
         default: {
            ElementCollector collector = (ElementCollector)first;
            CoroutineContext.Element element = (CoroutineContext.Element)second;
            if (element instanceof ScopedContextElement) {
               ScopedContextElement scoped = (ScopedContextElement)element;
               CoroutineContext context = collector.context;
               // A trace section is opened for each scoped element recorded.
               Trace.beginSection(null);
               Unit unit = Unit.INSTANCE;
               // Writes Unit and the element at the same index, so units and elements stay
               // parallel. Writing past the arrays' length throws ArrayIndexOutOfBoundsException.
               int index = collector.count;
               collector.units[index] = unit;
               collector.count = index + 1;
               collector.elements[index] = scoped;
            }

            return collector;
         }
      }
   }
}
