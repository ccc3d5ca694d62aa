/*
 * Creates an asynchronous Android Handler bound to the given Looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class HandlerFactory {
    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }
}
