/*
 * TransformationMethod decorator: it applies the wrapped method, which may be null, then runs the
 * result through TextTransformer over its full length when that transformer's mode is 1. Focus
 * changes are passed straight to the wrapped method.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

public final class WrappingTransformationMethod implements TransformationMethod {
    public final TransformationMethod wrapped;

    public WrappingTransformationMethod(TransformationMethod transformationMethod) {
        this.wrapped = transformationMethod;
    }

    @Override
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        // In edit mode the text is returned untouched, skipping both the wrapped method and
        // TextTransformer.
        if (view.isInEditMode()) {
            return charSequence;
        }
        TransformationMethod transformationMethod = this.wrapped;
        if (transformationMethod != null) {
            charSequence = transformationMethod.getTransformation(charSequence, view);
        }
        // A null text, from the input or the wrapped method, is returned as is.
        if (charSequence != null && TextTransformer.getInstance().getMode() == 1) {
            TextTransformer textTransformer = TextTransformer.getInstance();
            return textTransformer.transform(0, charSequence.length(), 0, charSequence);
        }
        return charSequence;
    }

    @Override
    public final void onFocusChanged(View view, CharSequence charSequence, boolean z, int i, Rect rect) {
        TransformationMethod transformationMethod = this.wrapped;
        if (transformationMethod != null) {
            transformationMethod.onFocusChanged(view, charSequence, z, i, rect);
        }
    }
}
