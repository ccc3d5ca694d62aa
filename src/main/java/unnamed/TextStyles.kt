/*
 * Holds default text values and a merge that lays given values over a TextSpanStyle. An argument
 * counts as unset when it is null, when a color is 16L, or when bits 32 to 39 of a packed value
 * are zero. If every set argument equals the value already in arg0, merge returns arg0 itself
 * without allocating. Otherwise it builds a new style in which each unset argument keeps arg0's
 * value.
 */
package unnamed

public object TextStyles {
    public val DefaultFontSize: Long

    public val DefaultLineHeight: Long

    public val DefaultColor: Long

    public val DefaultBrush: ForegroundStyle

    init {
        DefaultFontSize = TextUnits.sp(14)
        DefaultLineHeight = TextUnits.sp(0)
        DefaultColor = ColorValues.defaultColor
        val brush = ColorValues.unspecified
        // The default brush is a solid color unless the unspecified color equals the 16L marker,
        // in which case it is the unspecified foreground.
        DefaultBrush = if (brush != 16L) SolidColorStyle(brush) else ForegroundStyles.unspecified
    }

    // Returns arg0 itself when no argument overrides any of its values.
    public fun merge(
        arg0: TextSpanStyle,
        style: Long,
        brush: BrushSpec?,
        alpha: Float,
        background: Long,
        fontSize: FontSizeSpec?,
        fontFamily: FontFamilySpec?,
        fontStyle: FontStyleSpec?,
        fontWeight: FontWeightSpec?,
        initBuffer: String?,
        initPosition: Long,
        textIndent: IndentSpec?,
        textStyle: TextStyleSpec?,
        lineHeight: LineHeightSpec?,
        shader: Long,
        textLocale: LocaleSpec?,
        spanStyle: SpanStyleSpec?,
        paragraphStyle: UiElements?
    ): TextSpanStyle {
        // Background and initPosition count as set only when these bits are nonzero; for example,
        // a value with zero in bits 32 to 39 keeps arg0.background.
        val backgroundType = background and 0xff00000000L
        // This first group compares the colors, the packed values and the font fields. fontWeight
        // is compared by identity, not by equals.
        if ((backgroundType == 0L || TextUnitOps.equal(background, arg0.background))
            && (style == 16L || style == arg0.foreground.color())
            && (fontFamily == null || fontFamily == arg0.fontFamily)
            && (fontSize == null || fontSize == arg0.fontSize)
            && (fontWeight == null || fontWeight === arg0.fontWeight)
            && ((initPosition and 0xff00000000L) == 0L || TextUnitOps.equal(initPosition, arg0.initPosition))
            && (textLocale == null || textLocale == arg0.textLocale)
        ) {
            arg0.foreground.brush()
            // Any non-null brush forces a new style, even when it matches the current one.
            if (brush == null
                && (fontStyle == null || fontStyle == arg0.fontStyle)
                && (initBuffer == null || initBuffer == arg0.initBuffer)
                && (textIndent == null || textIndent == arg0.textIndent)
                && (textStyle == null || textStyle == arg0.textStyle)
                && (lineHeight == null || lineHeight == arg0.lineHeight)
                && (shader == 16L || shader == arg0.shader)
                && (spanStyle == null || spanStyle == arg0.spanStyle)
                && (paragraphStyle == null || paragraphStyle == arg0.paragraphStyle)
            ) {
                return arg0
            }
        }

        // A brush takes priority over the style color; if neither is given, the foreground is
        // unspecified.
        var foreground: ForegroundStyle = if (brush != null) BrushStyle(brush, alpha)
            else if (style != 16L) SolidColorStyle(style) else ForegroundStyles.unspecified
        val current = arg0.foreground
        val isBrush = foreground is BrushStyle
        // When both the new and the current foreground are brushes, a NaN alpha keeps the current
        // alpha. For example, a new alpha of NaN over a current 0.5 gives 0.5.
        if (isBrush && current is BrushStyle) {
            val newAlpha = (foreground as BrushStyle).alpha
            foreground = BrushStyle(foreground.brush(), if (newAlpha.isNaN()) current.alpha else newAlpha)
        } else if ((!isBrush || current is BrushStyle)
            && (!isBrush && current is BrushStyle || foreground == ForegroundStyles.unspecified)
        ) {
            foreground = current
        }

        return TextSpanStyle(
            foreground,
            if (backgroundType == 0L) arg0.background else background,
            fontSize ?: arg0.fontSize,
            fontFamily ?: arg0.fontFamily,
            fontStyle ?: arg0.fontStyle,
            fontWeight ?: arg0.fontWeight,
            initBuffer ?: arg0.initBuffer,
            if ((initPosition and 0xff00000000L) == 0L) arg0.initPosition else initPosition,
            textIndent ?: arg0.textIndent,
            textStyle ?: arg0.textStyle,
            lineHeight ?: arg0.lineHeight,
            if (shader == 16L) arg0.shader else shader,
            textLocale ?: arg0.textLocale,
            spanStyle ?: arg0.spanStyle,
            paragraphStyle ?: arg0.paragraphStyle
        )
    }
}
