/*
 * Wraps the activity_media_player layout in typed references to a MediaPlayer view and the views
 * whose ids begin with dlna: two buttons, a seek bar, a text view and two containers. inflate
 * builds the tree from the layout resource and hands the root to bind. bind looks up the seven
 * children in a fixed order and stops at the first one missing. The root doubles as
 * videoPlayerBox, so that field and getRoot() are one object.
 */
package com.dravevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravevel.R;
import com.dravevel.view.player.MediaPlayer;
import com.google.android.flexbox.FlexboxLayout;

import androidx.viewbinding.ViewBindings;

public final class ActivityMediaPlayerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout dlnaBtnBox;

  @NonNull
  public final ConstraintLayout dlnaControlBox;

  @NonNull
  public final Button dlnaPauseBtn;

  @NonNull
  public final SeekBar dlnaPlayProgressSeekbar;

  @NonNull
  public final TextView dlnaPlayProgressText;

  @NonNull
  public final Button dlnaStopBtn;

  /**
   * MediaPlayer is the view class imported from the app's view.player package, not the platform
   * media class; findChildViewById only yields View subtypes.
   */
  @NonNull
  public final MediaPlayer videoPlayer;

  @NonNull
  public final ConstraintLayout videoPlayerBox;

  private ActivityMediaPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout dlnaBtnBox, @NonNull ConstraintLayout dlnaControlBox,
      @NonNull Button dlnaPauseBtn, @NonNull SeekBar dlnaPlayProgressSeekbar,
      @NonNull TextView dlnaPlayProgressText, @NonNull Button dlnaStopBtn,
      @NonNull MediaPlayer videoPlayer, @NonNull ConstraintLayout videoPlayerBox) {
    this.rootView = rootView;
    this.dlnaBtnBox = dlnaBtnBox;
    this.dlnaControlBox = dlnaControlBox;
    this.dlnaPauseBtn = dlnaPauseBtn;
    this.dlnaPlayProgressSeekbar = dlnaPlayProgressSeekbar;
    this.dlnaPlayProgressText = dlnaPlayProgressText;
    this.dlnaStopBtn = dlnaStopBtn;
    this.videoPlayer = videoPlayer;
    this.videoPlayerBox = videoPlayerBox;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the caller places getRoot() in a
    // hierarchy itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; parent only informs layout params, and
    // attachToParent true needs parent non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_media_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so breaking out of this labeled block leaves the failing id
    // for the error. For example, a layout lacking dlna_stop_btn passes the first five checks and
    // reports dlna_stop_btn.
    missingId: {
      id = R.id.dlna_btn_box;
      FlexboxLayout dlnaBtnBox = ViewBindings.findChildViewById(rootView, id);
      if (dlnaBtnBox == null) {
        break missingId;
      }

      id = R.id.dlna_control_box;
      ConstraintLayout dlnaControlBox = ViewBindings.findChildViewById(rootView, id);
      if (dlnaControlBox == null) {
        break missingId;
      }

      id = R.id.dlna_pause_btn;
      Button dlnaPauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (dlnaPauseBtn == null) {
        break missingId;
      }

      id = R.id.dlna_play_progress_seekbar;
      SeekBar dlnaPlayProgressSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (dlnaPlayProgressSeekbar == null) {
        break missingId;
      }

      id = R.id.dlna_play_progress_text;
      TextView dlnaPlayProgressText = ViewBindings.findChildViewById(rootView, id);
      if (dlnaPlayProgressText == null) {
        break missingId;
      }

      id = R.id.dlna_stop_btn;
      Button dlnaStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (dlnaStopBtn == null) {
        break missingId;
      }

      id = R.id.video_player;
      MediaPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // videoPlayerBox is not looked up: it is the root cast to ConstraintLayout, the same object
      // passed as rootView below.
      ConstraintLayout videoPlayerBox = (ConstraintLayout) rootView;

      return new ActivityMediaPlayerBinding((ConstraintLayout) rootView, dlnaBtnBox,
          dlnaControlBox, dlnaPauseBtn, dlnaPlayProgressSeekbar, dlnaPlayProgressText, dlnaStopBtn,
          videoPlayer, videoPlayerBox);
    }
    // Reached only by a break, so exactly one missing view is reported even when several are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
