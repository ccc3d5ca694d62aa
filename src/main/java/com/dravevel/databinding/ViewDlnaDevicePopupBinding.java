/*
 * Wraps the view_dlna_device_popup layout in typed references to a cancel text view, a
 * LinearLayout container and a loading indicator from the AVLoadingIndicatorView library. inflate
 * builds the tree from the layout resource and hands its root to bind. bind finds the three
 * children by id in that order and constructs the binding only if all are present. A missing child
 * produces a NullPointerException carrying that child's resource name.
 */
package com.dravevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravevel.R;
import com.wang.avi.AVLoadingIndicatorView;

import androidx.viewbinding.ViewBindings;

public final class ViewDlnaDevicePopupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dlnaDeviceCancelBtn;

  @NonNull
  public final LinearLayout dlnaDeviceItemsContainer;

  @NonNull
  public final AVLoadingIndicatorView dlnaDeviceLoading;

  private ViewDlnaDevicePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dlnaDeviceCancelBtn, @NonNull LinearLayout dlnaDeviceItemsContainer,
      @NonNull AVLoadingIndicatorView dlnaDeviceLoading) {
    this.rootView = rootView;
    this.dlnaDeviceCancelBtn = dlnaDeviceCancelBtn;
    this.dlnaDeviceItemsContainer = dlnaDeviceItemsContainer;
    this.dlnaDeviceLoading = dlnaDeviceLoading;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDlnaDevicePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDlnaDevicePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; parent only informs layout params, and attachToParent
    // true requires parent non-null for the addView below.
    View root = inflater.inflate(R.layout.view_dlna_device_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDlnaDevicePopupBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves the id of the view just found
    // missing. For example, with only the loading indicator absent, both earlier checks pass and
    // dlna_device_loading is reported.
    missingId: {
      id = R.id.dlna_device_cancel_btn;
      TextView dlnaDeviceCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (dlnaDeviceCancelBtn == null) {
        break missingId;
      }

      id = R.id.dlna_device_items_container;
      LinearLayout dlnaDeviceItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dlnaDeviceItemsContainer == null) {
        break missingId;
      }

      id = R.id.dlna_device_loading;
      AVLoadingIndicatorView dlnaDeviceLoading = ViewBindings.findChildViewById(rootView, id);
      if (dlnaDeviceLoading == null) {
        break missingId;
      }

      return new ViewDlnaDevicePopupBinding((ConstraintLayout) rootView, dlnaDeviceCancelBtn,
          dlnaDeviceItemsContainer, dlnaDeviceLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
