/*
 * Binds layout_meeting_class_controls under a LinearLayout root: four FloatingActionButtons
 * (camera, hand, meeting options, mic), two warning ImageViews, an end session MaterialCardView
 * and an unread view. inflate produces the view tree and hands it to bind. bind resolves the eight
 * ids one after another and builds the binding only when all eight are found. A missing id raises
 * a NullPointerException carrying that resource's name, so a layout edit that drops or renames one
 * of these views fails at bind time rather than when the field is used.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fennotra.news.R;

public final class LayoutMeetingClassControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton camera;

  @NonNull
  public final ImageView cameraWarningIc;

  @NonNull
  public final MaterialCardView endSession;

  @NonNull
  public final FloatingActionButton hand;

  @NonNull
  public final FloatingActionButton meetingOptions;

  @NonNull
  public final FloatingActionButton mic;

  @NonNull
  public final ImageView microphoneWarningIc;

  /**
   * Typed as plain View, so the layout may use any view class for this id without a cast failure.
   */
  @NonNull
  public final View unread;

  private LayoutMeetingClassControlsBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton camera, @NonNull ImageView cameraWarningIc,
      @NonNull MaterialCardView endSession, @NonNull FloatingActionButton hand,
      @NonNull FloatingActionButton meetingOptions, @NonNull FloatingActionButton mic,
      @NonNull ImageView microphoneWarningIc, @NonNull View unread) {
    this.rootView = rootView;
    this.camera = camera;
    this.cameraWarningIc = cameraWarningIc;
    this.endSession = endSession;
    this.hand = hand;
    this.meetingOptions = meetingOptions;
    this.mic = mic;
    this.microphoneWarningIc = microphoneWarningIc;
    this.unread = unread;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeetingClassControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeetingClassControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attachment to the addView call below; parent, if given, only
    // contributes layout params at this point.
    View root = inflater.inflate(R.layout.layout_meeting_class_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeetingClassControlsBinding bind(@NonNull View rootView) {
    int id;
    // Order is camera, camera_warning_ic, end_session, hand, meeting_options, mic,
    // microphone_warning_ic, unread; if mic is missing, five lookups succeed and the sixth sets id
    // to R.id.mic before the break.
    missingId: {
      id = R.id.camera;
      // A view with this id that is not a FloatingActionButton makes the assignment throw a
      // ClassCastException, not the missing-view exception.
      FloatingActionButton camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.camera_warning_ic;
      ImageView cameraWarningIc = ViewBindings.findChildViewById(rootView, id);
      if (cameraWarningIc == null) {
        break missingId;
      }

      id = R.id.end_session;
      MaterialCardView endSession = ViewBindings.findChildViewById(rootView, id);
      if (endSession == null) {
        break missingId;
      }

      id = R.id.hand;
      FloatingActionButton hand = ViewBindings.findChildViewById(rootView, id);
      if (hand == null) {
        break missingId;
      }

      id = R.id.meeting_options;
      FloatingActionButton meetingOptions = ViewBindings.findChildViewById(rootView, id);
      if (meetingOptions == null) {
        break missingId;
      }

      id = R.id.mic;
      FloatingActionButton mic = ViewBindings.findChildViewById(rootView, id);
      if (mic == null) {
        break missingId;
      }

      id = R.id.microphone_warning_ic;
      ImageView microphoneWarningIc = ViewBindings.findChildViewById(rootView, id);
      if (microphoneWarningIc == null) {
        break missingId;
      }

      id = R.id.unread;
      View unread = ViewBindings.findChildViewById(rootView, id);
      if (unread == null) {
        break missingId;
      }

      return new LayoutMeetingClassControlsBinding((LinearLayout) rootView, camera,
          cameraWarningIc, endSession, hand, meetingOptions, mic, microphoneWarningIc, unread);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
