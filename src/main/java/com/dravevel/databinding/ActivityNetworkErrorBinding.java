/*
 * Wraps the activity_network_error layout in typed references to its button, image and text view.
 * inflate builds the tree from the layout resource and passes the root to bind. bind requires all
 * three children and returns a binding only when each is found; otherwise it throws
 * NullPointerException naming the first absent id. No field aliases the root, which is reachable
 * only through getRoot().
 */
package com.dravevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravevel.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityNetworkErrorBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonErrorNetwork;

  @NonNull
  public final ImageView imageViewErrorNetwork;

  @NonNull
  public final TextView textViewErrorNetwork;

  private ActivityNetworkErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonErrorNetwork, @NonNull ImageView imageViewErrorNetwork,
      @NonNull TextView textViewErrorNetwork) {
    this.rootView = rootView;
    this.buttonErrorNetwork = buttonErrorNetwork;
    this.imageViewErrorNetwork = imageViewErrorNetwork;
    this.textViewErrorNetwork = textViewErrorNetwork;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the view; parent only informs layout params, and
    // attachToParent true needs parent non-null.
    View root = inflater.inflate(R.layout.activity_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkErrorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order button, image, text, and id keeps the last value tried. With both
    // the image and the text missing, the message names imageView_error_network.
    missingId: {
      id = R.id.button_error_network;
      Button buttonErrorNetwork = ViewBindings.findChildViewById(rootView, id);
      if (buttonErrorNetwork == null) {
        break missingId;
      }

      id = R.id.imageView_error_network;
      ImageView imageViewErrorNetwork = ViewBindings.findChildViewById(rootView, id);
      if (imageViewErrorNetwork == null) {
        break missingId;
      }

      id = R.id.textView_error_network;
      TextView textViewErrorNetwork = ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorNetwork == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a missing child is reported
      // before a root that is not a ConstraintLayout could fail the cast.
      return new ActivityNetworkErrorBinding((ConstraintLayout) rootView, buttonErrorNetwork,
          imageViewErrorNetwork, textViewErrorNetwork);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
