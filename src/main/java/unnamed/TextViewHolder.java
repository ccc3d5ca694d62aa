/*
 * A view holder that hands its TextView to ViewHolderBase and keeps a typed reference to it.
 */
package unnamed;

import android.widget.TextView;

public final class TextViewHolder extends ViewHolderBase {
    public final TextView textView;

    public TextViewHolder(TextView textView) {
        super(textView);
        this.textView = textView;
    }
}
