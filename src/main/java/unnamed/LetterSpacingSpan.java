/*
 * Applies a fixed letter spacing to text, setting it on both the draw and the measure paint so
 * measured widths match what is drawn.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class LetterSpacingSpan extends MetricAffectingSpan {
    public final float letterSpacing;

    public LetterSpacingSpan(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    @Override
    public final void updateDrawState(TextPaint tp) {
        tp.setLetterSpacing(letterSpacing);
    }

    @Override
    public final void updateMeasureState(TextPaint tp) {
        tp.setLetterSpacing(letterSpacing);
    }
}
