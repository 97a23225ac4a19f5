/*
 * Maps the segmented media player layout onto typed fields: options, play and rewind buttons, a
 * SegmentedSeekBar, and a timer text, all under a LinearLayout root. The inflate overloads build
 * the view tree and pass it to bind, which can also take a tree inflated elsewhere. bind either
 * returns a complete instance or throws.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.SegmentedSeekBar;

public final class MediaPlayerSegmentedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton options;

  @NonNull
  public final ImageButton play;

  @NonNull
  public final ImageButton rewind;

  @NonNull
  public final SegmentedSeekBar segmentedProgress;

  @NonNull
  public final TextView timer;

  private MediaPlayerSegmentedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton options, @NonNull ImageButton play, @NonNull ImageButton rewind,
      @NonNull SegmentedSeekBar segmentedProgress, @NonNull TextView timer) {
    this.rootView = rootView;
    this.options = options;
    this.play = play;
    this.rewind = rewind;
    this.segmentedProgress = segmentedProgress;
    this.timer = timer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPlayerSegmentedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPlayerSegmentedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attachToParent false; when attaching is
    // requested, the root is added explicitly on the next lines, which requires a non-null parent.
    View root = inflater.inflate(R.layout.media_player_segmented, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPlayerSegmentedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break out of this labeled block leaves the id of the first
    // view that could not be found.
    missingId: {
      id = R.id.options;
      ImageButton options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.play;
      ImageButton play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.rewind;
      ImageButton rewind = ViewBindings.findChildViewById(rootView, id);
      if (rewind == null) {
        break missingId;
      }

      id = R.id.segmented_progress;
      // The result is assigned to SegmentedSeekBar, so a view with this id of any other class
      // throws ClassCastException here instead of breaking out.
      SegmentedSeekBar segmentedProgress = ViewBindings.findChildViewById(rootView, id);
      if (segmentedProgress == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout for this cast to succeed.
      return new MediaPlayerSegmentedBinding((LinearLayout) rootView, options, play, rewind,
          segmentedProgress, timer);
    }
    // The label and this local share the name missingId, which Java allows because labels and
    // variables are separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
