/*
 * Callback that resolves a Typeface from a TextParams through the FontCache's resolver. It applies
 * that typeface as a CustomTypefaceSpan over the given start and end indices of the Spannable.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Spannable;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class TypefaceSpanApplier implements Function3 {
    public final Spannable text;
    public final FontCache fontCache;

    public TypefaceSpanApplier(Spannable text, FontCache fontCache) {
        this.text = text;
        this.fontCache = fontCache;
    }

    @Override
    public Object invoke(Object params, Object start, Object end) {
        TextParams lmParams = (TextParams) params;
        int startIndex = (Integer) start;
        int endIndex = (Integer) end;
        FontFamilyRef fontFamily = lmParams.fontFamily;
        PaddingSpec padding = lmParams.paddingSpec;
        // Missing settings fall back: padding to PaddingSpec.DEFAULT, margin to 0 and inset to
        // 65535, so resolve always receives a non-null padding.
        if (padding == null) {
            padding = PaddingSpec.DEFAULT;
        }
        MarginSpec marginSpec = lmParams.marginSpec;
        int margin = marginSpec != null ? marginSpec.value : 0;
        InsetSpec insetSpec = lmParams.insetSpec;
        int inset = insetSpec != null ? insetSpec.value : 65535;
        TypefaceResolver trackable = this.fontCache.resolver;
        ResolveResult result = ((FontLoader) trackable.fontLoader).resolve(fontFamily, padding, margin, inset);
        Typeface typeface;
        // A result that is not an ImmutableResult is wrapped in a ServiceContainer linked to the
        // resolver's previous lastResult, and that wrapper is stored as the new lastResult. The
        // typeface is then read from the wrapper.
        if (!(result instanceof ImmutableResult)) {
            ServiceContainer holder = new ServiceContainer(result, trackable.lastResult);
            trackable.lastResult = holder;
            typeface = (Typeface) holder.value;
        } else {
            typeface = (Typeface) ((ImmutableResult) result).value;
        }
        CustomTypefaceSpan span = new CustomTypefaceSpan(typeface, 1);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the
        // range does not take the span.
        this.text.setSpan(span, startIndex, endIndex, 33);
        return Unit.INSTANCE;
    }
}
