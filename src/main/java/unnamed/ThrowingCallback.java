/*
 * Throws the exception built from the message object for codes 0 and 1; any other code returns
 * false as unhandled.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class ThrowingCallback implements Handler.Callback {

    @Override
    public final boolean handleMessage(Message message) {
        int i = message.what;
        if (i == 0) {
            throw ViewUtilsKt.classCastOf(message.obj);
        } else if (i != 1) {
            return false;
        } else {
            throw ViewUtilsKt.classCastOf(message.obj);
        }
    }
}
