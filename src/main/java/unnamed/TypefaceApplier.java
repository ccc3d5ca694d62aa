/*
 * Font-load callback that applies a retrieved typeface to a weakly held TextView. On API 28 and
 * above, with a requested weight other than -1, it first rebuilds the typeface at that weight. Bit
 * 2 of fontStyle selects italic. The typeface is stored and applied only while the owner's pending
 * flag is set. A view already attached to a window gets the change posted to its message queue
 * through a ParseHolder; a detached view is updated directly. If the view has been collected, only
 * the owner's typeface is updated. Failures are ignored.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class TypefaceApplier extends BaseUtils {
    public final FontOwner owner;
    public final int fontStyle;
    public final int fontWeight;
    public final WeakReference textViewRef;

    public TypefaceApplier(FontOwner owner, int fontWeight, int fontStyle, WeakReference textViewRef) {
        this.owner = owner;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.textViewRef = textViewRef;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 28) {
            int fontWeight = this.fontWeight;
            if (fontWeight != -1) {
                boolean italic = (this.fontStyle & 2) != 0;
                typeface = TypefaceUtils.withWeight(typeface, fontWeight, italic);
            }
        }

        FontOwner owner = this.owner;
        if (owner.pending) {
            owner.typeface = typeface;
            TextView textView = (TextView)this.textViewRef.get();
            if (textView != null) {
                if (textView.isAttachedToWindow()) {
                    ParseHolder post = new ParseHolder(textView, typeface, owner.textStyle);
                    textView.post(post);
                } else {
                    textView.setTypeface(typeface, owner.textStyle);
                }
            }
        }
    }
}
