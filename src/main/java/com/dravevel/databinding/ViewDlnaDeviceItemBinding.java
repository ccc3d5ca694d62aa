/*
 * Wraps the view_dlna_device_item layout, whose root is a ConstraintLayout holding two text views,
 * device_icon and device_name. inflate builds the tree, and bind requires both children, throwing
 * NullPointerException with the resource name of the first absent one.
 */
package com.dravevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravevel.R;

import androidx.viewbinding.ViewBindings;

public final class ViewDlnaDeviceItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view found under device_icon must be a TextView or a subclass; any other type fails with
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final TextView deviceIcon;

  @NonNull
  public final TextView deviceName;

  private ViewDlnaDeviceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceIcon, @NonNull TextView deviceName) {
    this.rootView = rootView;
    this.deviceIcon = deviceIcon;
    this.deviceName = deviceName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDlnaDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDlnaDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through the explicit addView below, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_dlna_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDlnaDeviceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.device_icon;
      TextView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // The root is cast last, after both children are found.
      return new ViewDlnaDeviceItemBinding((ConstraintLayout) rootView, deviceIcon, deviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
