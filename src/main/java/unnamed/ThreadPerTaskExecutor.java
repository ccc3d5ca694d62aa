/*
 * Executor that starts a fresh, unpooled thread for every command.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ThreadPerTaskExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        new Thread(command).start();
    }
}
