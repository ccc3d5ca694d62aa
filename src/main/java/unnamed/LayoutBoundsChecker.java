/*
 * Wraps View.isShowingLayoutBounds in an instance method reached through the shared INSTANCE.
 */
package unnamed;

import android.view.View;

public final class LayoutBoundsChecker {
   public static final LayoutBoundsChecker INSTANCE = new LayoutBoundsChecker();

   public final boolean isLayoutBoundsShown(View view) {
      return view.isShowingLayoutBounds();
   }
}
