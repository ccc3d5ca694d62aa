/*
 * Holds a kind tag plus start and end integers that are filled from a view's bounds.
 */
package unnamed;

import android.view.View;

public final class MutableRange {
   public final int kind;
   public int start;
   public int end;

   public MutableRange(int kind) {
      this.kind = kind;
   }

   public void captureBounds(ItemHolder holder) {
      View view = holder.view;
      // start takes the view's left edge and end takes its top edge; right and bottom are read and
      // discarded.
      this.start = view.getLeft();
      this.end = view.getTop();
      view.getRight();
      view.getBottom();
   }

   @Override
   public String toString() {
      // Only kind 0 builds the MutableRange text; any other kind falls back to Object.toString.
      switch (this.kind) {
         case 0:
            return Codec.appendValue(
               new StringBuilder("MutableRange(start=").append(this.start).append(", end="), this.end, ')'
            );
         default:
            return super.toString();
      }
   }
}
