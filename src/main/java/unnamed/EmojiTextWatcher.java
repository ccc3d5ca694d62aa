/*
 * Keeps emoji spans in an EditText up to date as text changes. onTextChanged skips edit mode, a
 * disabled watcher, a disabled EmojiManager, deletions and non-spannable text. When the manager's
 * load state is 1, it re-spans only the inserted range. When the state is 0 or 3, it asks the
 * manager to process a lazily made EmojiEditorHelper; other states do nothing. applyEmojiSpans
 * re-spans the whole text once the state is 1 and keeps the selection.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EmojiTextWatcher implements TextWatcher {
    public final EditText editText;
    public EmojiEditorHelper helper;
    public boolean enabled;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
        this.enabled = true;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
        EditText e = editText;
        // lengthBefore <= lengthAfter lets insertions and same-length replacements through but
        // skips shrinking edits, e.g. 3 characters replaced by 1.
        if (!e.isInEditMode() && enabled && EmojiManager.isEnabled() && lengthBefore <= lengthAfter && (s instanceof Spannable)) {
            int state = EmojiManager.getInstance().getLoadState();
            if (state != 0) {
                if (state == 1) {
                    // Only start to start + lengthAfter is re-spanned, e.g. pasting 5 characters
                    // at 10 covers 10 to 15.
                    EmojiManager.getInstance().replaceSpans(start, start + lengthAfter, 0, (Spannable) s);
                    return;
                } else if (state != 3) {
                    return;
                }
            }
            // The helper is created on first use and reused for later changes.
            EmojiManager.getInstance().process(helper != null ? helper : (helper = new EmojiEditorHelper(e)));
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    public static void applyEmojiSpans(EditText editText, int loadState) {
        if (loadState != 1) {
            return;
        }
        if (editText == null) {
            return;
        }
        if (!editText.isAttachedToWindow()) {
            return;
        }
        Editable text = editText.getEditableText();
        // The selection is saved before the spans are replaced and set again after it.
        int selStart = Selection.getSelectionStart(text);
        int selEnd = Selection.getSelectionEnd(text);
        EmojiManager emojiManager = EmojiManager.getInstance();
        int len;
        if (text == null) {
            len = 0;
        } else {
            int length = text.length();
            emojiManager.getClass();
            len = length;
        }
        emojiManager.replaceSpans(0, len, 0, text);
        // A negative index means that end has no selection. When only one end is valid, the cursor
        // is placed there alone.
        if (selStart >= 0 && selEnd >= 0) {
            Selection.setSelection(text, selStart, selEnd);
        } else if (selStart >= 0) {
            Selection.setSelection(text, selStart);
        } else if (selEnd >= 0) {
            Selection.setSelection(text, selEnd);
        }
    }
}
