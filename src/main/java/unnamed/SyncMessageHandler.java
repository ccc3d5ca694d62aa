/*
 * Handles message kind 0 for a LockHolder. A message that carries an object raises a failure
 * through Failures; any other kind 0 message enters the holder's lock. Messages of every other
 * kind are left unhandled by returning false.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class SyncMessageHandler
        implements Handler.Callback {
    public final LockHolder owner;

    public SyncMessageHandler(LockHolder lockHolder) {
        this.owner = lockHolder;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what != 0) {
            return false;
        }
        LockHolder lockHolder = this.owner;
        if (message.obj != null) {
            Failures.raise();
            return false;
        }
        synchronized (lockHolder.lock) {
            // Always fails with a NullPointerException
            throw null;
        }
    }
}
