/*
 * Binds layout_menu_segmented_player_options: a LinearLayout root holding three LinearLayout rows
 * for playback speed, subtitles and volume. inflate passes the inflated tree to bind. bind looks
 * up the three rows in that order and returns them, or throws naming the first id it could not
 * find.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class LayoutMenuSegmentedPlayerOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout playbackSpeed;

  @NonNull
  public final LinearLayout subtitles;

  @NonNull
  public final LinearLayout volume;

  private LayoutMenuSegmentedPlayerOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout playbackSpeed, @NonNull LinearLayout subtitles,
      @NonNull LinearLayout volume) {
    this.rootView = rootView;
    this.playbackSpeed = playbackSpeed;
    this.subtitles = subtitles;
    this.volume = volume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuSegmentedPlayerOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuSegmentedPlayerOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater; parent, when present, still
    // provides layout params.
    View root = inflater.inflate(R.layout.layout_menu_segmented_player_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuSegmentedPlayerOptionsBinding bind(@NonNull View rootView) {
    int id;
    // R.id.subtitles is also used by other layouts; the lookup searches only under rootView, so it
    // finds this layout's row.
    missingId: {
      id = R.id.playback_speed;
      LinearLayout playbackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (playbackSpeed == null) {
        break missingId;
      }

      id = R.id.subtitles;
      LinearLayout subtitles = ViewBindings.findChildViewById(rootView, id);
      if (subtitles == null) {
        break missingId;
      }

      id = R.id.volume;
      LinearLayout volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      // Reached only after all three rows were found.
      return new LayoutMenuSegmentedPlayerOptionsBinding((LinearLayout) rootView, playbackSpeed,
          subtitles, volume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
