/*
 * Sends a system back gesture to one of four targets, chosen by kind. Kind 0 calls an optional
 * Kotlin function, 1 dismisses a PickerHost, 2 executes a CallbackTarget and any other kind runs a
 * Runnable.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import kotlin.jvm.functions.Function0;

public final class BackCallback implements OnBackInvokedCallback {
    public final int kind;
    public final Object target;

    /**
     * The target's type must match the kind, or onBackInvoked fails with a ClassCastException.
     */
    public BackCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onBackInvoked() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                Function0 function0 = (Function0) obj;
                // A null function makes the back event do nothing for kind 0.
                if (function0 != null) {
                    function0.invoke();
                    break;
                }
                break;
            case 1:
                ((PickerHost) obj).dismiss();
                break;
            case 2:
                ((CallbackTarget) obj).execute();
                break;
            default:
                ((Runnable) obj).run();
                break;
        }
    }
}
