/*
 * Runnable that runs a stored Function0 exactly once. kind selects a branch, and every branch,
 * including the default, invokes the action. Cases 0 and 2 first read a static field.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.viewinterop.AndroidViewHolder;

import kotlin.jvm.functions.Function0;

public final class SwitchedRunnable implements Runnable {
    public final int kind;
    public final Function0 action;

    public SwitchedRunnable(Function0 function0, int sw) {
        this.kind = sw;
        this.action = function0;
    }

    @Override
    public final void run() {
        int k = kind;
        Function0 a = action;
        switch (k) {
            case 0:
                // Reading this static field ensures its class is initialised before the action
                // runs; the value itself is discarded.
                Class cls = AndroidComposeView.P0;
                a.invoke();
                break;
            case 1:
                a.invoke();
                break;
            case 2:
                EmptyLayout layout = AndroidViewHolder.A;
                a.invoke();
                break;
            case 3:
                a.invoke();
                break;
            default:
                a.invoke();
                break;
        }
    }
}
