/*
 * Gesture listener that, once a scroll starts on a list item layout, stops that layout's parent
 * from intercepting the rest of the touch stream.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.material.listitem.ListItemLayout;

public final class ListItemScrollListener extends GestureDetector.SimpleOnGestureListener {
   public final ListItemLayout listItemLayout;

   public ListItemScrollListener(ListItemLayout layout) {
      this.listItemLayout = layout;
   }

   @Override
   public final boolean onScroll(MotionEvent firstEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
      ListItemLayout layout = this.listItemLayout;
      // A view that is not attached has no parent, so the request is skipped.
      if (layout.getParent() != null) {
         layout.getParent().requestDisallowInterceptTouchEvent(true);
      }

      // Returning false leaves the scroll unconsumed, so other handling of the gesture still runs.
      return false;
   }
}
