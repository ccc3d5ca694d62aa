/*
 * Adapts a plain Runnable to DelayedTask: the delay goes to the superclass constructor and run
 * simply forwards to the wrapped task.
 */
package unnamed;

public final class DelayedRunnable extends DelayedTask {
    public final Runnable task;

    @Override // unnamed.DelayedTask
    public final void run() {
        this.task.run();
    }

    @Override // unnamed.DelayedTask
    public final String toString() {
        return new StringBuilder(super.toString()).append(this.task).toString();
    }

    public DelayedRunnable(Runnable runnable, long delay) {
        super(delay);
        this.task = runnable;
    }
}
