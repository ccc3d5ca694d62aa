/*
 * Task ordered by its nanoTime deadline and held in a DelayedTaskQueue heap, with index tracking
 * its slot. The _heap field holds the owning queue or the removed marker; once the marker is set,
 * scheduleTask returns 2 and setHeap fails. scheduleTask locks the task and then the queue,
 * adjusts the queue's time base and this deadline, and adds the task. update takes the locks in
 * the same order, removes the task from its queue and sets the marker.
 */
package unnamed;

public abstract class DelayedTask implements Runnable, Comparable, Updatable {
   public long nanoTime;
   private volatile Object _heap;
   public int index;

   public DelayedTask(long nanoTime) {
      this.nanoTime = nanoTime;
      // -1 means the task is not in any heap yet.
      this.index = -1;
   }

   // Returns 0 when added, 1 when the event loop is completed, 2 when this task was already removed.
   public final int scheduleTask(long now, DelayedTaskQueue queue, EventLoopBase eventLoop) {
      synchronized (this) {
         if (this._heap != CellUtils.removedTaskState) {
            synchronized (queue) {
               DelayedTask[] tasks = queue.tasks;
               DelayedTask first;
               if (tasks != null) {
                  first = tasks[0];
               } else {
                  first = null;
               }

               int completedIndex = EventLoopBase.IS_COMPLETED_INDEX;
               // The event loop's completed flag is read as a volatile int through Unsafe; a value
               // of 1 makes this return 1 without adding the task.
               if ((UnsafeAccess.UNSAFE.getIntVolatile(eventLoop, EventLoopBase.IS_COMPLETED_OFFSET) == 1 ? 1 : 0) == 0) {
                  if (first == null) {
                     // With an empty queue, now becomes the queue's time base as given.
                     queue.timeNow = now;
                  } else {
                     long firstTime = first.nanoTime;
                     // An earlier head deadline pulls now back to it; then the time base only
                     // moves forward and now takes the larger value. Example: head 90, now 100,
                     // timeNow 80 gives now 90 and timeNow 90.
                     if (firstTime - now < 0L) {
                        now = firstTime;
                     }

                     long timeNow = queue.timeNow;
                     if (now - timeNow > 0L) {
                        queue.timeNow = now;
                     } else {
                        now = timeNow;
                     }
                  }

                  // A deadline before the adjusted now is raised to it, so no task is placed
                  // earlier than the time base.
                  if (this.nanoTime - now < 0L) {
                     this.nanoTime = now;
                  }

                  queue.addTask(this);
                  return 0;
               }

               return 1;
            }
         }
      }

      return 2;
   }

   /**
    * Records the owning queue; once the task has been removed, this throws through Preconditions
    * instead.
    */
   public final void setHeap(DelayedTaskQueue queue) {
      if (this._heap != CellUtils.removedTaskState) {
         this._heap = queue;
      } else {
         Preconditions.throwIllegalArgumentMessage("Failed requirement.");
      }
   }

   @Override
   public final int compareTo(Object other) {
      DelayedTask task = (DelayedTask) other;
      // Uses the sign of the difference instead of comparing raw values, so deadlines that wrap
      // past Long.MAX_VALUE still order by elapsed time: Long.MAX_VALUE against Long.MIN_VALUE
      // gives difference -1, ranking the wrapped value later.
      long difference = this.nanoTime - task.nanoTime;
      if (difference > 0L) {
         return 1;
      } else {
         return difference < 0L ? -1 : 0;
      }
   }

   @Override
   public final void update() {
      synchronized (this) {
         Object heap = this._heap;
         MarkerSymbol removed = CellUtils.removedTaskState;
         if (heap != removed) {
            TaskHeap queue;
            // Removal from a heap happens only when the owner is a DelayedTaskQueue; otherwise
            // just the marker is set.
            if (heap instanceof DelayedTaskQueue) {
               queue = (DelayedTaskQueue) heap;
            } else {
               queue = null;
            }

            if (queue != null) {
               synchronized (queue) {
                  Object current = this._heap;
                  // _heap is read again after taking the queue lock, and removeAt runs only while
                  // it still holds a heap.
                  if ((current instanceof TaskHeap ? (TaskHeap) current : null) != null) {
                     queue.removeAt(this.index);
                  }
               }
            }

            // After this, scheduleTask returns 2 and further update calls do nothing.
            this._heap = removed;
         }
      }
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Delayed[nanos=");
      builder.append(this.nanoTime);
      builder.append(']');
      return builder.toString();
   }
}
