/*
 * Wraps the view_share_item layout, a LinearLayout root holding an ImageView and two text views,
 * in typed fields. inflate builds the tree from the layout resource. bind requires all three
 * children by id in the order shareIcon, shareIconFont, shareTitle, and throws
 * NullPointerException with the first missing one's resource name. The ids are camelCase and match
 * the field names directly.
 */
package com.dravevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravevel.R;

import androidx.viewbinding.ViewBindings;

public final class ViewShareItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView shareIcon;

  /**
   * A separate TextView under shareIconFont sits beside the ImageView; both are required, so the
   * layout must declare each.
   */
  @NonNull
  public final TextView shareIconFont;

  @NonNull
  public final TextView shareTitle;

  private ViewShareItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView shareIcon,
      @NonNull TextView shareIconFont, @NonNull TextView shareTitle) {
    this.rootView = rootView;
    this.shareIcon = shareIcon;
    this.shareIconFont = shareIconFont;
    this.shareTitle = shareTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShareItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.view_share_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShareItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shareIcon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.shareIconFont;
      TextView shareIconFont = ViewBindings.findChildViewById(rootView, id);
      if (shareIconFont == null) {
        break missingId;
      }

      id = R.id.shareTitle;
      TextView shareTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after all lookups; a root of another type throws
      // ClassCastException.
      return new ViewShareItemBinding((LinearLayout) rootView, shareIcon, shareIconFont,
          shareTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
