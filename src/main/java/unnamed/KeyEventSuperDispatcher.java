/*
 * Single-method contract that dispatches a KeyEvent and returns a boolean result.
 */
package unnamed;

import android.view.KeyEvent;

public interface KeyEventSuperDispatcher {
    boolean superDispatchKeyEvent(KeyEvent event);
}
