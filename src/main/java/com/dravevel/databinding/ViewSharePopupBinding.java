/*
 * Wraps the view_share_popup layout, a LinearLayout root with a cancel text view and a
 * LinearLayout container, in typed fields. inflate builds the tree, and bind requires both
 * children, throwing NullPointerException with the first missing id's resource name.
 */
package com.dravevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravevel.R;

import androidx.viewbinding.ViewBindings;

public final class ViewSharePopupBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shareCancelBtn;

  /**
   * The container is a child of the root found by share_items_container, not the root LinearLayout
   * itself.
   */
  @NonNull
  public final LinearLayout shareItemsContainer;

  private ViewSharePopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView shareCancelBtn, @NonNull LinearLayout shareItemsContainer) {
    this.rootView = rootView;
    this.shareCancelBtn = shareCancelBtn;
    this.shareItemsContainer = shareItemsContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSharePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSharePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; parent only informs layout params, and attachToParent
    // true requires parent non-null.
    View root = inflater.inflate(R.layout.view_share_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSharePopupBinding bind(@NonNull View rootView) {
    int id;
    // With share_cancel_btn absent, the break skips the second lookup, so share_cancel_btn is
    // reported even if the container is missing too.
    missingId: {
      id = R.id.share_cancel_btn;
      TextView shareCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareCancelBtn == null) {
        break missingId;
      }

      id = R.id.share_items_container;
      LinearLayout shareItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareItemsContainer == null) {
        break missingId;
      }

      return new ViewSharePopupBinding((LinearLayout) rootView, shareCancelBtn,
          shareItemsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
