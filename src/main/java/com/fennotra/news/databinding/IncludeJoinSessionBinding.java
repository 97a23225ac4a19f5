/*
 * Wraps the views of the include_join_session layout, a LinearLayout root holding fifteen required
 * children. Among them are floating action buttons, warning icons, text views, a MaterialButton,
 * two FrameLayouts and a ZoomVideoSDKVideoView. Two of the children are included layouts: their
 * root views are found by id and handed to the nested bindings JoinSessionConnectionErrorBinding
 * and IncludeLoadingBinding. Both inflate methods inflate the layout and pass its root to bind.
 * bind checks ids in alphabetical order, and each nested bind runs as soon as its root is found,
 * so a failure inside an include stops the outer binding at that point.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.fennotra.news.R;

import us.zoom.sdk.ZoomVideoSDKVideoView;

public final class IncludeJoinSessionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton blur;

  @NonNull
  public final FloatingActionButton camera;

  @NonNull
  public final FrameLayout cameraBackground;

  @NonNull
  public final ImageView cameraWarningIc;

  /**
   * Holds a nested binding rather than a view. Its views are reached through this object, and its
   * root view is the one found under connection_error_layout.
   */
  @NonNull
  public final JoinSessionConnectionErrorBinding connectionErrorLayout;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView initials;

  @NonNull
  public final MaterialButton joinMeeting;

  /**
   * A nested IncludeLoadingBinding whose root is the view with id loading. Its text field is the
   * TextView inside that include.
   */
  @NonNull
  public final IncludeLoadingBinding loading;

  @NonNull
  public final FloatingActionButton microphone;

  @NonNull
  public final ImageView microphoneWarningIc;

  @NonNull
  public final FrameLayout setup;

  @NonNull
  public final MaterialTextView teacher;

  @NonNull
  public final TextView user;

  /**
   * Typed as ZoomVideoSDKVideoView, so the view under id video must be of that type or the
   * lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final ZoomVideoSDKVideoView video;

  /**
   * Private; bind builds the nested bindings first and passes them in alongside the plain views.
   */
  private IncludeJoinSessionBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton blur, @NonNull FloatingActionButton camera,
      @NonNull FrameLayout cameraBackground, @NonNull ImageView cameraWarningIc,
      @NonNull JoinSessionConnectionErrorBinding connectionErrorLayout, @NonNull TextView duration,
      @NonNull TextView initials, @NonNull MaterialButton joinMeeting,
      @NonNull IncludeLoadingBinding loading, @NonNull FloatingActionButton microphone,
      @NonNull ImageView microphoneWarningIc, @NonNull FrameLayout setup,
      @NonNull MaterialTextView teacher, @NonNull TextView user,
      @NonNull ZoomVideoSDKVideoView video) {
    this.rootView = rootView;
    this.blur = blur;
    this.camera = camera;
    this.cameraBackground = cameraBackground;
    this.cameraWarningIc = cameraWarningIc;
    this.connectionErrorLayout = connectionErrorLayout;
    this.duration = duration;
    this.initials = initials;
    this.joinMeeting = joinMeeting;
    this.loading = loading;
    this.microphone = microphone;
    this.microphoneWarningIc = microphoneWarningIc;
    this.setup = setup;
    this.teacher = teacher;
    this.user = user;
    this.video = video;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeJoinSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeJoinSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching, if asked, is done by the next step,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.include_join_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeJoinSessionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.blur;
      FloatingActionButton blur = ViewBindings.findChildViewById(rootView, id);
      if (blur == null) {
        break missingId;
      }

      id = R.id.camera;
      FloatingActionButton camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.camera_background;
      FrameLayout cameraBackground = ViewBindings.findChildViewById(rootView, id);
      if (cameraBackground == null) {
        break missingId;
      }

      id = R.id.camera_warning_ic;
      ImageView cameraWarningIc = ViewBindings.findChildViewById(rootView, id);
      if (cameraWarningIc == null) {
        break missingId;
      }

      // The include's root is held as a plain View because it is handed on to a nested bind
      // instead of being stored directly.
      id = R.id.connection_error_layout;
      View connectionErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorLayout == null) {
        break missingId;
      }
      // Runs before duration is looked up, so any exception from the nested bind surfaces before
      // the remaining ids of this layout are checked.
      JoinSessionConnectionErrorBinding binding_connectionErrorLayout = JoinSessionConnectionErrorBinding.bind(connectionErrorLayout);

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.initials;
      TextView initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }

      id = R.id.join_meeting;
      MaterialButton joinMeeting = ViewBindings.findChildViewById(rootView, id);
      if (joinMeeting == null) {
        break missingId;
      }

      id = R.id.loading;
      // The loading include's root is found here. IncludeLoadingBinding.bind then requires it to
      // be a LinearLayout containing a TextView with id text.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // If the include lacks its text view, IncludeLoadingBinding.bind throws naming text. That
      // happens even when microphone, setup or later ids are also missing, because those are
      // checked afterwards.
      IncludeLoadingBinding binding_loading = IncludeLoadingBinding.bind(loading);

      id = R.id.microphone;
      FloatingActionButton microphone = ViewBindings.findChildViewById(rootView, id);
      if (microphone == null) {
        break missingId;
      }

      id = R.id.microphone_warning_ic;
      ImageView microphoneWarningIc = ViewBindings.findChildViewById(rootView, id);
      if (microphoneWarningIc == null) {
        break missingId;
      }

      id = R.id.setup;
      FrameLayout setup = ViewBindings.findChildViewById(rootView, id);
      if (setup == null) {
        break missingId;
      }

      id = R.id.teacher;
      MaterialTextView teacher = ViewBindings.findChildViewById(rootView, id);
      if (teacher == null) {
        break missingId;
      }

      id = R.id.user;
      TextView user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      id = R.id.video;
      ZoomVideoSDKVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout. The two nested bindings are passed in place of
      // their raw root views.
      return new IncludeJoinSessionBinding((LinearLayout) rootView, blur, camera, cameraBackground,
          cameraWarningIc, binding_connectionErrorLayout, duration, initials, joinMeeting,
          binding_loading, microphone, microphoneWarningIc, setup, teacher, user, video);
    }
    // Names the first missing id in lookup order, for example "com.fennotra.news:id/join_meeting".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
