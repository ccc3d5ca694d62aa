/*
 * Compose measure policy that sizes an embedded Android view holder by running the view's own
 * measure pass. Both intrinsic queries measure the view the same way, so min and max intrinsics
 * are equal. Each intrinsic call re-measures the view as a side effect, and the final measure pass
 * measures it once more. Placement is delegated to a ViewMeasureBlock.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.viewinterop.AndroidViewHolder;
import androidx.compose.ui.viewinterop.ViewFactoryHolder;

import java.util.List;

public final class ViewFactoryMeasurePolicy implements MeasurePolicy {
   public final ViewFactoryHolder viewHolder;
   public final DensityHolder density;

   public ViewFactoryMeasurePolicy(ViewFactoryHolder viewHolder, DensityHolder density) {
      this.viewHolder = viewHolder;
      this.density = density;
   }

   @Override
   public final int maxIntrinsicHeight(IntrinsicMeasureScope scope, List measurables, int width) {
      ViewFactoryHolder holder = this.viewHolder;
      ViewGroup.LayoutParams layoutParams = holder.getLayoutParams();
      // Throws NullPointerException if the holder has no layout params. The height spec uses mode
      // 0, MeasureSpec.UNSPECIFIED, so the view picks its own height for the given width.
      layoutParams.getClass();
      holder.measure(AndroidViewHolder.n(0, width, layoutParams.width), View.MeasureSpec.makeMeasureSpec(0, 0));
      return holder.getMeasuredHeight();
   }

   @Override
   public final int maxIntrinsicWidth(IntrinsicMeasureScope scope, List measurables, int height) {
      // Width is left unspecified here, and the height spec is built from the given height and the
      // layout params.
      int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
      ViewFactoryHolder holder = this.viewHolder;
      ViewGroup.LayoutParams layoutParams = holder.getLayoutParams();
      layoutParams.getClass();
      holder.measure(widthSpec, AndroidViewHolder.n(0, height, layoutParams.height));
      return holder.getMeasuredWidth();
   }

   @Override
   public final MeasureResult measure_3p2s80s(MeasureScope scope, List measurables, long constraints) {
      ViewFactoryHolder holder = this.viewHolder;
      // With no child view, the node takes the smallest size the constraints allow and places
      // nothing.
      if (holder.getChildCount() == 0) {
         return MeasureScope.M(scope, Constraints.minWidth(constraints), Constraints.minHeight(constraints), EmptyLayout.INSTANCE);
      } else {
         // Only non-zero Compose minimums are pushed onto the first child; a zero minimum leaves
         // the child's current minimum as it was.
         if (Constraints.minWidth(constraints) != 0) {
            holder.getChildAt(0).setMinimumWidth(Constraints.minWidth(constraints));
         }

         if (Constraints.minHeight(constraints) != 0) {
            holder.getChildAt(0).setMinimumHeight(Constraints.minHeight(constraints));
         }

         int minWidth = Constraints.minWidth(constraints);
         int maxWidth = Constraints.maxWidth(constraints);
         ViewGroup.LayoutParams layoutParams = holder.getLayoutParams();
         layoutParams.getClass();
         // Each axis spec is derived from that axis's min and max constraint together with the
         // matching layout param dimension.
         int widthSpec = AndroidViewHolder.n(minWidth, maxWidth, layoutParams.width);
         int minHeight = Constraints.minHeight(constraints);
         int maxHeight = Constraints.maxHeight(constraints);
         ViewGroup.LayoutParams heightParams = holder.getLayoutParams();
         heightParams.getClass();
         holder.measure(widthSpec, AndroidViewHolder.n(minHeight, maxHeight, heightParams.height));
         // The reported size is whatever the view measured itself to, and the block built from
         // holder and density handles placement.
         return MeasureScope.M(scope, holder.getMeasuredWidth(), holder.getMeasuredHeight(), new ViewMeasureBlock(holder, this.density, 1));
      }
   }

   @Override
   public final int minIntrinsicHeight(IntrinsicMeasureScope scope, List measurables, int width) {
      ViewFactoryHolder holder = this.viewHolder;
      ViewGroup.LayoutParams layoutParams = holder.getLayoutParams();
      layoutParams.getClass();
      // Same measurement as maxIntrinsicHeight: the width is constrained and the height is
      // unspecified.
      holder.measure(AndroidViewHolder.n(0, width, layoutParams.width), View.MeasureSpec.makeMeasureSpec(0, 0));
      return holder.getMeasuredHeight();
   }

   @Override
   public final int minIntrinsicWidth(IntrinsicMeasureScope scope, List measurables, int height) {
      // Same measurement as maxIntrinsicWidth: the width is unspecified and the height is
      // constrained.
      int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
      ViewFactoryHolder holder = this.viewHolder;
      ViewGroup.LayoutParams layoutParams = holder.getLayoutParams();
      layoutParams.getClass();
      holder.measure(widthSpec, AndroidViewHolder.n(0, height, layoutParams.height));
      return holder.getMeasuredWidth();
   }
}
