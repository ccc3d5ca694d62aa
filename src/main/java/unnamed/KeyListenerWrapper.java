/*
 * Android KeyListener decorator that lets PackedValue.handleDeleteKey try backspace and
 * forward-delete first. Every other call goes to the wrapped listener unchanged.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class KeyListenerWrapper implements KeyListener {
    public final KeyListener delegate;

    public KeyListenerWrapper(KeyListener keyListener) {
        this.delegate = keyListener;
    }

    @Override
    public final void clearMetaKeyState(View view, Editable content, int states) {
        this.delegate.clearMetaKeyState(view, content, states);
    }

    @Override
    public final int getInputType() {
        return this.delegate.getInputType();
    }

    @Override
    public final boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
        boolean changed;
        // 67 is KEYCODE_DEL, 112 is KEYCODE_FORWARD_DEL
        if (keyCode == 67) {
            // Only these two keys reach the helper, and they differ only in the boolean passed;
            // every other key goes straight to the delegate.
            changed = PackedValue.handleDeleteKey(content, event, false);
        } else if (keyCode == 112) {
            changed = PackedValue.handleDeleteKey(content, event, true);
        } else {
            changed = false;
        }

        // A change counts as handled: meta-key state is advanced as after any keypress, and the
        // delegate never sees this key-down. If the helper changed nothing, the delegate decides
        // and its answer is returned.
        if (changed) {
            MetaKeyKeyListener.adjustMetaAfterKeypress(content);
            return true;
        }

        if (this.delegate.onKeyDown(view, content, keyCode, event)) {

            return true;
        }

        return false;
    }

    @Override
    public final boolean onKeyOther(View view, Editable content, KeyEvent event) {
        return this.delegate.onKeyOther(view, content, event);
    }

    @Override
    public final boolean onKeyUp(View view, Editable content, int keyCode, KeyEvent event) {
        return this.delegate.onKeyUp(view, content, keyCode, event);
    }
}
