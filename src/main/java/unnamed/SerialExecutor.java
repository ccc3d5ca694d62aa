/*
 * Passes submitted tasks through a queue so the wrapped TaskExecutor gets them one at a time. The
 * shared lock guards both the queue and the active task.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    public Runnable active;
    public final Object lock = new Object();
    public final ArrayDeque tasks = new ArrayDeque();
    public final TaskExecutor executor;

    public SerialExecutor(TaskExecutor executor) {
        this.executor = executor;
    }

    /**
     * The queue head becomes the active task and is handed on. An empty queue sets active to null,
     * so the next execute starts its task at once.
     */
    public final void scheduleNext() {
        synchronized (this.lock) {
            Runnable runnable = (Runnable) this.tasks.poll();
            this.active = runnable;
            if (runnable != null) {
                this.executor.execute(runnable);
            }
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        synchronized (this.lock) {
            this.tasks.add(new DispatchRunnable(1, this, runnable));
            // While a task is active, new tasks only wait in the queue.
            if (this.active == null) {
                scheduleNext();
            }
        }
    }
}
