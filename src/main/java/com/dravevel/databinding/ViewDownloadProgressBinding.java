/*
 * Wraps the view_download_progress layout, a ConstraintLayout holding a message text view and a
 * ProgressBar, in typed fields. inflate turns the layout resource into views, and bind requires
 * both children, returning the binding or throwing NullPointerException with the first missing
 * id's resource name.
 */
package com.dravevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravevel.R;

import androidx.viewbinding.ViewBindings;

public final class ViewDownloadProgressBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView downloadMsg;

  @NonNull
  public final ProgressBar downloadProgress;

  private ViewDownloadProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView downloadMsg, @NonNull ProgressBar downloadProgress) {
    this.rootView = rootView;
    this.downloadMsg = downloadMsg;
    this.downloadProgress = downloadProgress;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached, and the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the addView call below does the
    // attaching rather than the inflater.
    View root = inflater.inflate(R.layout.view_download_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDownloadProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.download_msg;
      TextView downloadMsg = ViewBindings.findChildViewById(rootView, id);
      if (downloadMsg == null) {
        break missingId;
      }

      id = R.id.download_progress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      return new ViewDownloadProgressBinding((ConstraintLayout) rootView, downloadMsg,
          downloadProgress);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
