/*
 * Keeps one shared Canvas and pulls the Canvas out of a ViewWrapper that must be a CanvasWrapper.
 */
package unnamed;

import android.graphics.Canvas;

public abstract class CanvasUtils {
   public static final Canvas scratchCanvas = new Canvas();
   
   public static final Canvas getCanvas(ViewWrapper prepareScratchCanvas) {
      return ((CanvasWrapper) prepareScratchCanvas).canvas;
   }
}
