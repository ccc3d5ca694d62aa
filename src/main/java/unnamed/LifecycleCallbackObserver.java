/*
 * Keeps an ObserverHandle in a CallbackRegistry's observer list between two lifecycle events that
 * LifecycleHelper derives from the stored event. On the up event it adds the observer and runs
 * onChanged. On the matching down event it removes the observer and runs onChanged. On ON_DESTROY
 * it unregisters the observer through the registry.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class LifecycleCallbackObserver implements ResultListener {
   public final CallbackRegistry holder;
   public final LifecycleEvent2 event;
   public final ObserverHandle observer;

   public LifecycleCallbackObserver(CallbackRegistry holder, LifecycleEvent2 event, ObserverHandle observer) {
      this.holder = holder;
      this.event = event;
      this.observer = observer;
   }

   @Override
   public final void onResult(LifecycleHolder source, LifecycleEvent lifecycleEvent) {
      CallbackRegistry holder = this.holder;
      Runnable onChanged = holder.onChanged;
      CopyOnWriteArrayList observers = holder.observers;
      LifecycleEvent.Companion.getClass();
      LifecycleEvent upEvent = LifecycleHelper.getUpEventFromCreate(this.event);
      ObserverHandle observer = this.observer;
      if (lifecycleEvent == upEvent) {
         observers.add(observer);
         onChanged.run();
      } else if (lifecycleEvent == LifecycleEvent.ON_DESTROY) {
         // ON_DESTROY goes through holder.unregister rather than a direct list removal and does
         // not run onChanged here.
         holder.unregister(observer);
      } else if (lifecycleEvent == LifecycleHelper.getDownEvent(this.event)) {
         observers.remove(observer);
         onChanged.run();
      }
   }
}
