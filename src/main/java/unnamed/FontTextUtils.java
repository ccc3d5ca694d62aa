/*
 * Static wrappers around Android graphics and view calls for fonts, shaped glyph runs and render
 * effects.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;
import android.graphics.text.TextRunShaper;
import android.view.View;

public abstract class FontTextUtils {
    public static Font.Builder newFontBuilder(Font font) {
        return new Font.Builder(font);
    }

    public static Font firstFont(PositionedGlyphs positionedGlyphs) {
        // Takes the font of glyph 0, so the run must hold at least one glyph.
        return positionedGlyphs.getFont(0);
    }

    public static void clearRenderEffect(View view) {
        view.setRenderEffect(null);
    }

    public static PositionedGlyphs shapeSpace(Paint paint) {
        // Shapes a single space with both text and context range 0 to 1, at origin 0,0, in
        // left-to-right direction.
        return TextRunShaper.shapeTextRun(" ", 0, 1, 0, 1, 0.0f, 0.0f, false, paint);
    }
}
