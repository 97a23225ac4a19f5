/*
 * Binds the participant tile layout: a FrameLayout root with a ZoomVideoSDKVideoView, initials and
 * name texts, hand, muted and talking images, an indicators LinearLayout and an included loading
 * block. bind checks the eight ids in the order hand, indicators, initials, muted, name, progress,
 * talking, video, and names the first one absent in a NullPointerException. The progress include
 * is wrapped in its own IncludeLoadingBinding, so callers reach its views through that nested
 * binding.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

import us.zoom.sdk.ZoomVideoSDKVideoView;

/**
 * Binding for item_meeting_user: a participant tile with video, name, state indicators and a loading include.
 */
public final class ItemMeetingUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView hand;

  @NonNull
  public final LinearLayout indicators;

  @NonNull
  public final TextView initials;

  @NonNull
  public final ImageView muted;

  @NonNull
  public final TextView name;

  /**
   * progress holds the nested binding of the included loading layout rather than the include's
   * root view.
   */
  @NonNull
  public final IncludeLoadingBinding progress;

  @NonNull
  public final ImageView talking;

  @NonNull
  public final ZoomVideoSDKVideoView video;

  private ItemMeetingUserBinding(@NonNull FrameLayout rootView, @NonNull ImageView hand,
      @NonNull LinearLayout indicators, @NonNull TextView initials, @NonNull ImageView muted,
      @NonNull TextView name, @NonNull IncludeLoadingBinding progress, @NonNull ImageView talking,
      @NonNull ZoomVideoSDKVideoView video) {
    this.rootView = rootView;
    this.hand = hand;
    this.indicators = indicators;
    this.initials = initials;
    this.muted = muted;
    this.name = name;
    this.progress = progress;
    this.talking = talking;
    this.video = video;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params during inflation; attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_meeting_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingUserBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its id.
    int id;
    missingId: {
      id = R.id.hand;
      ImageView hand = ViewBindings.findChildViewById(rootView, id);
      if (hand == null) {
        break missingId;
      }

      id = R.id.indicators;
      LinearLayout indicators = ViewBindings.findChildViewById(rootView, id);
      if (indicators == null) {
        break missingId;
      }

      id = R.id.initials;
      TextView initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }

      id = R.id.muted;
      ImageView muted = ViewBindings.findChildViewById(rootView, id);
      if (muted == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progress;
      // The include is found by its own id as a plain View and then bound.
      // IncludeLoadingBinding.bind runs before talking and video are checked, so it has already
      // been called when one of those later lookups fails.
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      IncludeLoadingBinding binding_progress = IncludeLoadingBinding.bind(progress);

      id = R.id.talking;
      ImageView talking = ViewBindings.findChildViewById(rootView, id);
      if (talking == null) {
        break missingId;
      }

      id = R.id.video;
      // This lookup comes last, so a missing video id is reported only once all seven earlier
      // views were found.
      ZoomVideoSDKVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      return new ItemMeetingUserBinding((FrameLayout) rootView, hand, indicators, initials, muted,
          name, binding_progress, talking, video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
