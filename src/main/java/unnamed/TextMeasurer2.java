/*
 * Measures a piece of text with a paint. It computes boring-layout metrics, a copy of the text
 * stripped of spans that don't change size, and a desired width. Each result is computed on first
 * request and then cached in fields, so later calls are cheap. getDesiredWidth builds on the other
 * two results.
 */
package unnamed;

import android.os.Build;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;

public final class TextMeasurer2 {
    public BoringLayout.Metrics metrics;
    /**
     * Kept separate from metrics because null is a valid computed result and must not trigger a
     * second computation.
     */
    public boolean metricsComputed;
    public CharSequence cachedText;
    public final CharSequence text;
    public final TextPaint paint;
    public final int textDirection;
    /**
     * NaN marks a width that has not been computed yet, because any real width, zero included, is
     * a valid cached value.
     */
    public float desiredWidth;
    public float cachedWidth;

    public TextMeasurer2(CharSequence charSequence, TextPaint textPaint, int i) {
        this.text = charSequence;
        this.paint = textPaint;
        this.textDirection = i;
        this.desiredWidth = Float.NaN;
        this.cachedWidth = Float.NaN;
    }

    public final BoringLayout.Metrics getMetrics() {
        if (!this.metricsComputed) {
            TextDirectionHeuristic textDirectionHeuristic = TextDirections.toHeuristic(this.textDirection);
            int i = Build.VERSION.SDK_INT;
            CharSequence charSequence = this.text;
            TextPaint textPaint = this.paint;
            // On API 33 and later the platform helper decides. On older levels, text that the
            // heuristic finds right-to-left is never treated as boring, and BoringLayout.isBoring
            // returns null for text that needs a full layout.
            if (i >= 33) {
                this.metrics = PlatformCompat.isBoringMetrics(charSequence, textPaint, textDirectionHeuristic);
            } else {
                this.metrics = !textDirectionHeuristic.isRtl(charSequence, 0, charSequence.length()) ? BoringLayout.isBoring(charSequence, textPaint, null) : null;
            }
            this.metricsComputed = true;
        }
        return this.metrics;
    }

    public final CharSequence getTextWithoutCharacterStyles() {
        CharSequence charSequence = this.cachedText;
        if (charSequence == null) {
            charSequence = this.text;
            if (charSequence instanceof Spanned) {
                Spanned spanned = (Spanned) charSequence;
                // Only character styles that are not MetricAffectingSpan are removed, since they
                // change appearance but not measured size. The copy is made lazily, so text with
                // nothing to remove is cached as the original object.
                if (CellIdentityReflection.hasSpan(spanned, CharacterStyle.class)) {
                    int length = charSequence.length();
                    CharacterStyle[] characterStyleArr = spanned.getSpans(0, length, CharacterStyle.class);
                    if (characterStyleArr != null && characterStyleArr.length != 0) {
                        int length2 = characterStyleArr.length;
                        SpannableString spannableString = null;
                        for (int i = 0; i < length2; i++) {
                            CharacterStyle characterStyle = characterStyleArr[i];
                            if (!(characterStyle instanceof MetricAffectingSpan)) {
                                if (spannableString == null) {
                                    spannableString = new SpannableString(charSequence);
                                }
                                spannableString.removeSpan(characterStyle);
                            }
                        }
                        if (spannableString != null) {
                            charSequence = spannableString;
                        }
                    }
                }
            }
            this.cachedText = charSequence;
            return charSequence;
        }
        charSequence.getClass();
        return charSequence;
    }

    public final float getDesiredWidth() {
        float desiredWidth;
        if (!Float.isNaN(this.desiredWidth)) {
            return this.desiredWidth;
        }
        // The boring width is used when metrics exist. Otherwise -1 forces the full measurement
        // below, which is rounded up, so 41.2 becomes 42.
        BoringLayout.Metrics metrics = getMetrics();
        if (metrics != null) {
            desiredWidth = metrics.width;
        } else {
            desiredWidth = -1;
        }
        TextPaint textPaint = this.paint;
        if (desiredWidth < 0) {
            // The stripped text is cached after its first build, so the two calls here build it
            // only once.
            int length = getTextWithoutCharacterStyles().length();
            desiredWidth = (float) Math.ceil(Layout.getDesiredWidth(getTextWithoutCharacterStyles(), 0, length, textPaint));
        }
        // A zero width gets no padding. Letter spacing from either span type, or from the paint,
        // adds 0.5 once, so 42 becomes 42.5.
        if (desiredWidth != 0.0f) {
            CharSequence charSequence = this.text;
            if (charSequence instanceof Spanned) {
                Spanned spanned = (Spanned) charSequence;
                if (CellIdentityReflection.hasSpan(spanned, LetterSpacingEmSpan.class) || CellIdentityReflection.hasSpan(spanned, LetterSpacingSpan.class)) {
                    desiredWidth += 0.5f;
                    this.desiredWidth = desiredWidth;
                    return desiredWidth;
                }
            }
            if (textPaint.getLetterSpacing() != 0.0f) {
                desiredWidth += 0.5f;
            }
        }
        this.desiredWidth = desiredWidth;
        return desiredWidth;
    }
}
