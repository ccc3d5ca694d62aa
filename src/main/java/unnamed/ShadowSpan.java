/*
 * Span that gives the characters it covers a fixed shadow: updateDrawState sets the paint's shadow
 * layer from the constructor values, replacing any shadow already set. The constructor takes the
 * offsets before the radius, while setShadowLayer takes the radius first.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public final class ShadowSpan extends CharacterStyle {

    public final int shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;

    public ShadowSpan(float dx, float dy, float radius, int color) {
        this.shadowColor = color;
        this.shadowDx = dx;
        this.shadowDy = dy;
        this.shadowRadius = radius;
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        float dy = this.shadowDy;
        int color = this.shadowColor;
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, dy, color);
    }
}
