/*
 * Binds layout_menu_segmented_player_playback_speed: a back ImageView and a RecyclerView named
 * speeds under a LinearLayout root. The inflate overloads inflate the layout and then call bind.
 * bind resolves both ids and returns the binding, or throws with the resource name of whichever is
 * missing first.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class LayoutMenuSegmentedPlayerPlaybackSpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Only located here; this class sets no adapter or layout manager, which the RecyclerView needs
   * before it can show items.
   */
  @NonNull
  public final RecyclerView speeds;

  private LayoutMenuSegmentedPlayerPlaybackSpeedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView back, @NonNull RecyclerView speeds) {
    this.rootView = rootView;
    this.back = back;
    this.speeds = speeds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuSegmentedPlayerPlaybackSpeedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuSegmentedPlayerPlaybackSpeedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView below does, only when attachToParent is true and
    // parent is non-null.
    View root = inflater.inflate(R.layout.layout_menu_segmented_player_playback_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuSegmentedPlayerPlaybackSpeedBinding bind(@NonNull View rootView) {
    int id;
    // If back is absent, the sequence stops at once with id equal to R.id.back and speeds is not
    // looked up.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.speeds;
      RecyclerView speeds = ViewBindings.findChildViewById(rootView, id);
      if (speeds == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new LayoutMenuSegmentedPlayerPlaybackSpeedBinding((LinearLayout) rootView, back,
          speeds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
