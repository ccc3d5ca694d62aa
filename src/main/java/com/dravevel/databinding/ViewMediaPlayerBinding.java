/*
 * Wraps the view_media_player layout, whose root is a RelativeLayout, in references to a button
 * and a generic View under the player id. The root doubles as the mediaPlayer field, so
 * mediaPlayer and getRoot() return one object. bind throws NullPointerException naming the first
 * missing child.
 */
package com.dravevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravevel.R;

import androidx.viewbinding.ViewBindings;

public final class ViewMediaPlayerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dlnaBtn;

  @NonNull
  public final RelativeLayout mediaPlayer;

  /**
   * Typed only as View, so callers needing a more specific type must cast it themselves.
   */
  @NonNull
  public final View player;

  private ViewMediaPlayerBinding(@NonNull RelativeLayout rootView, @NonNull Button dlnaBtn,
      @NonNull RelativeLayout mediaPlayer, @NonNull View player) {
    this.rootView = rootView;
    this.dlnaBtn = dlnaBtn;
    this.mediaPlayer = mediaPlayer;
    this.player = player;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMediaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMediaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because attaching is done by the addView
    // below.
    View root = inflater.inflate(R.layout.view_media_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMediaPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dlna_btn;
      Button dlnaBtn = ViewBindings.findChildViewById(rootView, id);
      if (dlnaBtn == null) {
        break missingId;
      }

      // This cast runs between the two lookups. With dlna_btn present, a root that is not a
      // RelativeLayout throws ClassCastException before player is searched.
      RelativeLayout mediaPlayer = (RelativeLayout) rootView;

      id = R.id.player;
      View player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      return new ViewMediaPlayerBinding((RelativeLayout) rootView, dlnaBtn, mediaPlayer, player);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
