/*
 * Caches the width and ascent of text measured with an anti-aliased TextPaint. measure recomputes
 * only while the cache is dirty. applyStyle marks it dirty when it applies a new non-null style,
 * then refreshes the drawable, which is held by weak reference and may already be gone.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class TextMeasurer {
   public LabelStyle style;
   public final TextPaint paint = new TextPaint(1);
   public final StyleCallback drawableStateHolder = new StyleCallback(this, 1);
   public float ascent;
   public float width;
   public boolean dirty = true;
   public WeakReference viewRef = new WeakReference(null);

   public TextMeasurer(StatefulDrawable drawable) {
      this.viewRef = new WeakReference(drawable);
   }


   /**
    * Once measured, the cached width is returned whatever text is passed, until a new style sets
    * dirty again.
    */
   public final float measure(String text) {
      if (this.dirty) {
         this.measureText(text);
         return this.width;
      }
      return this.width;
   }

   public final void measureText(String text) {
      float textWidth = 0.0F;
      this.width = text == null ? 0.0F : this.paint.measureText((CharSequence) text, 0, text.length());
      if (text != null) {
         // Android reports ascent as negative, so abs gives a positive height. Null text leaves
         // both width and ascent at 0.
         textWidth = Math.abs(this.paint.getFontMetrics().ascent);
      }

      this.ascent = textWidth;
      this.dirty = false;
   }

   public final void applyStyle(LabelStyle style, Context context) {
      // Styles are compared by reference, so passing the current style does nothing. A null style
      // clears the field but leaves the paint and dirty flag alone, and still refreshes the
      // drawable.
      if (this.style != style) {
         this.style = style;
         WeakReference weakReference = this.viewRef;
         if (style != null) {
            style.prepare(context, this.paint, this.drawableStateHolder);
            // The drawable's current state is copied into the paint between prepare and finish.
            StatefulDrawable drawable = (StatefulDrawable) weakReference.get();
            if (drawable != null) {
               this.paint.drawableState = drawable.getState();
            }

            style.finish(context, this.paint, this.drawableStateHolder);
            this.dirty = true;
         }

         StatefulDrawable drawable = (StatefulDrawable) weakReference.get();
         if (drawable != null) {
            drawable.refresh();
            drawable.onStateChange(drawable.getState());
         }
      }
   }
}
