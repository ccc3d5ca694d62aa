package unnamed;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class PrecomputedTextParams {
    public final TextPaint paint;
    public final TextDirectionHeuristic textDirection;
    public final int breakStrategy;
    public final int hyphenationFrequency;

    /**
     * Create params with the given text paint, text direction heuristic, hyphenation frequency and break strategy.
     *
     * @param paint the text paint is used to measure text
     * @param textDirection the text direction heuristic to decide the paragraph direction
     * @param breakStrategy the break strategy to compute text wrapping
     * @param hyphenationFrequency the hyphenation frequency to compute text wrapping
     */
    public PrecomputedTextParams(TextPaint paint, TextDirectionHeuristic textDirection,
                                 int breakStrategy, int hyphenationFrequency) {
        // On API 29 and above the platform builder is built and then thrown away, so only the
        // parameter checks it performs have any effect.
        if (Build.VERSION.SDK_INT >= 29) {
            new PrecomputedText.Params.Builder(paint)
                    .setBreakStrategy(breakStrategy)
                    .setHyphenationFrequency(hyphenationFrequency)
                    .setTextDirection(textDirection)
                    .build();
        }

        this.paint                = paint;
        this.textDirection        = textDirection;
        this.breakStrategy        = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    public PrecomputedTextParams(PrecomputedText.Params params) {
        this.paint                = params.getTextPaint();
        this.textDirection        = params.getTextDirection();
        this.breakStrategy        = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }

    /**
     * Return true if given parameter can be used for text layout operations with this parameter.
     *
     * @param other the parameters you want to check.
     * @return true if given parameter can be used for text layout with this parameters.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) { return true; }

        if (!(other instanceof PrecomputedTextParams)) { return false; }

        PrecomputedTextParams params = (PrecomputedTextParams) other;
        if (breakStrategy != params.breakStrategy || hyphenationFrequency != params.hyphenationFrequency) {
            return false;
        }

        if (paint.getTextSize() != params.paint.getTextSize()) {
            return false;
        }
        if (paint.getTextScaleX() != params.paint.getTextScaleX()) {
            return false;
        }
        if (paint.getTextSkewX() != params.paint.getTextSkewX()) {
            return false;
        }
        if (paint.getLetterSpacing() != params.paint.getLetterSpacing()) {
            return false;
        }
        if (!TextUtils.equals(paint.getFontFeatureSettings(), params.paint.getFontFeatureSettings())) {
            return false;
        }

        // getTextLocales needs API 24, so equals fails on older platforms.
        if ((paint.getFlags() != params.paint.getFlags()) || !paint.getTextLocales().equals(params.paint.getTextLocales())) {
            return false;
        }

        // A null typeface matches only another null typeface.
        if (paint.getTypeface() == null) {
            if (params.paint.getTypeface() != null) { return false; }
        } else if (!paint.getTypeface().equals(params.paint.getTypeface())) {
            return false;
        }

        // The direction heuristics are compared by identity and not with equals.
        return textDirection == params.textDirection;
    }

    @Override
    public int hashCode() {
        // This also hashes isElegantTextHeight, which equals never compares, so two objects that
        // differ only there are unequal but may collide; that is legal, just a weaker hash.
        return Objects.hash(paint.getTextSize(), paint.getTextScaleX(), paint.getTextSkewX(),
                paint.getLetterSpacing(), paint.getFlags(), paint.getTextLocales(),
                paint.getTypeface(), paint.isElegantTextHeight(), textDirection,
                breakStrategy, hyphenationFrequency);
    }

    @Override
    public String toString() {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("{");

        sBuilder.append("textSize=").append(paint.getTextSize());
        sBuilder.append(", textScaleX=").append(paint.getTextScaleX());
        sBuilder.append(", textSkewX=").append(paint.getTextSkewX());
        sBuilder.append(", letterSpacing=").append(paint.getLetterSpacing());
        sBuilder.append(", elegantTextHeight=").append(paint.isElegantTextHeight());
        sBuilder.append(", textLocale=").append(paint.getTextLocales());
        sBuilder.append(", typeface=").append(paint.getTypeface());
        // getFontVariationSettings needs API 26.
        sBuilder.append(", variationSettings=").append(paint.getFontVariationSettings());
        sBuilder.append(", textDir=").append(textDirection);
        sBuilder.append(", breakStrategy=").append(breakStrategy);
        sBuilder.append(", hyphenationFrequency=").append(hyphenationFrequency);
        sBuilder.append("}");

        return sBuilder.toString();
    }

}
