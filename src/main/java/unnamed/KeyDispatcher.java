/*
 * Adapts the key-event interface by handing each key event to the wrapped dialog builder and
 * returning its handled result.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyDispatcher implements KeyEventComponent
{
    public final AlertDialogBuilder dispatcher;
    
    public KeyDispatcher(final AlertDialogBuilder dispatcher) {
        this.dispatcher = dispatcher;
    }
    
    @Override
    public final boolean superDispatchKeyEvent(final KeyEvent keyEvent) {
        return this.dispatcher.dispatchKey(keyEvent);
    }
}
