/*
 * Gives typed access to the views of the settings layout so callers need no lookups by id. Either
 * inflate overload builds the layout and passes its root to bind. bind finds each required child,
 * stops with an exception at the first one absent, and otherwise hands them all to the private
 * constructor. An instance therefore only exists when every view was found, and its fields are set
 * once and never change. Callers place getRoot on screen and work through the fields.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

import us.zoom.sdk.ZoomVideoSDKVideoView;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Private and read only through getRoot, which returns it already typed as the layout's
   * LinearLayout root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audioDevice;

  @NonNull
  public final FrameLayout cameraBackground;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView initials;

  @NonNull
  public final SwitchCompat switchBlur;

  @NonNull
  public final TextView title;

  @NonNull
  public final ZoomVideoSDKVideoView video;

  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView audioDevice,
      @NonNull FrameLayout cameraBackground, @NonNull ImageView close, @NonNull TextView date,
      @NonNull TextView initials, @NonNull SwitchCompat switchBlur, @NonNull TextView title,
      @NonNull ZoomVideoSDKVideoView video) {
    this.rootView = rootView;
    this.audioDevice = audioDevice;
    this.cameraBackground = cameraBackground;
    this.close = close;
    this.date = date;
    this.initials = initials;
    this.switchBlur = switchBlur;
    this.title = title;
    this.video = video;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached; the
    // caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, since attaching here would make inflate return the parent instead
    // of the layout's root. addView below attaches it when asked, so bind always gets the real
    // root.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Each step writes its id before searching, so after a break id names the view that failed.
    // The checks run in field order, so if both date and title are missing the message names date.
    missingId: {
      id = R.id.audio_device;
      TextView audioDevice = ViewBindings.findChildViewById(rootView, id);
      if (audioDevice == null) {
        break missingId;
      }

      id = R.id.camera_background;
      FrameLayout cameraBackground = ViewBindings.findChildViewById(rootView, id);
      if (cameraBackground == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.initials;
      TextView initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }

      id = R.id.switchBlur;
      SwitchCompat switchBlur = ViewBindings.findChildViewById(rootView, id);
      if (switchBlur == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video;
      ZoomVideoSDKVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentSettingsBinding((LinearLayout) rootView, audioDevice, cameraBackground,
          close, date, initials, switchBlur, title, video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
