/*
 * A Function2 that captures every argument of one TextComposables.layoutText call. invoke replays
 * that call, supplies its first argument as the composer and returns Unit. The second argument is
 * only cast to Integer. The first changed-flags value has bit 0 set and goes through
 * BaseUtils.adjustChangedFlags, while the second is passed unchanged.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextLayoutAction implements Function2 
{
    public final String text;
    public final ConfigHolder layoutSpec;
    public final long startOffset;
    public final long endOffset;
    public final ValueHolder paragraphStyle;
    public final TextStyleSpec textStyle;
    public final long letterSpacing;
    public final FontFamilySpec fontFamily;
    public final long lineHeight;
    public final int maxLines;
    public final boolean softWrap;
    public final int overflow;
    public final int minLines;
    public final LocaleSpec localeList;
    public final int changedFlags;
    public final int changedFlags2;


    public TextLayoutAction
    (
        String text, 
        ConfigHolder layoutSpec, 
        long startOffset, 
        long endOffset, 
        ValueHolder paragraphStyle, 
        TextStyleSpec textStyle, 
        long letterSpacing, 
        FontFamilySpec fontFamily, 
        long lineHeight, 
        int maxLines, 
        boolean softWrap, 
        int overflow, 
        int minLines, 
        LocaleSpec localeList, 
        int changedFlags, 
        int changedFlags2
    ) 
    {
        this.text = text;
        this.layoutSpec = layoutSpec;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.paragraphStyle = paragraphStyle;
        this.textStyle = textStyle;
        this.letterSpacing = letterSpacing;
        this.fontFamily = fontFamily;
        this.lineHeight = lineHeight;
        this.maxLines = maxLines;
        this.softWrap = softWrap;
        this.overflow = overflow;
        this.minLines = minLines;
        this.localeList = localeList;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }


    @Override
    public final Object invoke(Object arg1, Object arg2) 
    {
        // A first argument of another type makes this cast throw a ClassCastException.
        my composer = (my) arg1;
        ((Integer) arg2).getClass();
        TextComposables.layoutText
        (
            this.text, 
            this.layoutSpec, 
            this.startOffset, 
            this.endOffset, 
            this.paragraphStyle, 
            this.textStyle, 
            this.letterSpacing, 
            this.fontFamily, 
            this.lineHeight, 
            this.maxLines, 
            this.softWrap, 
            this.overflow, 
            this.minLines, 
            this.localeList, 
            composer, 
            BaseUtils.adjustChangedFlags(this.changedFlags | 1), 
            this.changedFlags2
        );
        return Unit.INSTANCE;
    }
}
