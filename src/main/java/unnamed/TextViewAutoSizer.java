/*
 * Wraps an AppCompatTextView with tag 9 in the TaggedWrapper base. It forwards each state change
 * to the static AppCompatTextView.e and each status change to AppCompatTextView.d, passing the
 * view and the new value.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewAutoSizer extends TaggedWrapper {

    public final AppCompatTextView textView;

    public TextViewAutoSizer(AppCompatTextView textView) {
        super(textView, 9);
        this.textView = textView;
    }

    @Override
    public final void onStateChange(int i) {
        AppCompatTextView.e(textView, i);
    }

    @Override
    public final void onStatusChanged(int i) {
        AppCompatTextView.d(textView, i);
    }
}
