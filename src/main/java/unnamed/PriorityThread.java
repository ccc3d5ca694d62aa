/*
 * Runs its target at Android thread priority 10, which is a lower priority than the default of 0.
 */
package unnamed;

public final class PriorityThread extends Thread {
    public PriorityThread(final Runnable target, final String name) {
        super(target, name);
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(10);
        super.run();
    }
}
