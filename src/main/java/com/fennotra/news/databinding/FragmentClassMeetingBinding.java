/*
 * Binds the fragment_class_meeting layout: bind finds ten required children of the root by ID. For
 * three of them, cmControls, cmHeader and cmSelfView, it wraps the found view in a nested binding
 * class, so callers reach inner views through those fields. inflate builds the layout and routes
 * it through bind. Any missing view stops construction with an exception that names its resource.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.fennotra.news.view.custom.LoadingView;

public final class FragmentClassMeetingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cmCameraOff;

  /**
   * Holds the nested binding built from the view at R.id.cmControls, not the view itself.
   */
  @NonNull
  public final LayoutMeetingControlsBinding cmControls;

  @NonNull
  public final AppbarClassMeetingBinding cmHeader;

  @NonNull
  public final RecyclerView cmListParticipants;

  @NonNull
  public final LayoutMeetingUserViewBinding cmSelfView;

  @NonNull
  public final FrameLayout cmSelfViewLayout;

  @NonNull
  public final ImageButton cmUserAudioStatus;

  @NonNull
  public final LoadingView vLoading;

  @NonNull
  public final FrameLayout vVideo;

  @NonNull
  public final LinearLayout vWaitingRoomWarning;

  private FragmentClassMeetingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cmCameraOff, @NonNull LayoutMeetingControlsBinding cmControls,
      @NonNull AppbarClassMeetingBinding cmHeader, @NonNull RecyclerView cmListParticipants,
      @NonNull LayoutMeetingUserViewBinding cmSelfView, @NonNull FrameLayout cmSelfViewLayout,
      @NonNull ImageButton cmUserAudioStatus, @NonNull LoadingView vLoading,
      @NonNull FrameLayout vVideo, @NonNull LinearLayout vWaitingRoomWarning) {
    this.rootView = rootView;
    this.cmCameraOff = cmCameraOff;
    this.cmControls = cmControls;
    this.cmHeader = cmHeader;
    this.cmListParticipants = cmListParticipants;
    this.cmSelfView = cmSelfView;
    this.cmSelfViewLayout = cmSelfViewLayout;
    this.cmUserAudioStatus = cmUserAudioStatus;
    this.vLoading = vLoading;
    this.vVideo = vVideo;
    this.vWaitingRoomWarning = vWaitingRoomWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind always receives the inflated root rather than the parent;
    // attaching happens only through the explicit addView.
    View root = inflater.inflate(R.layout.fragment_class_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassMeetingBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so leaving the block by break reports the first absent
    // view in this order.
    missingId: {
      id = R.id.cmCameraOff;
      TextView cmCameraOff = ViewBindings.findChildViewById(rootView, id);
      if (cmCameraOff == null) {
        break missingId;
      }

      id = R.id.cmControls;
      // The included view is fetched as a plain View and handed to
      // LayoutMeetingControlsBinding.bind only after the null check. Any exception thrown inside
      // that call propagates as is instead of going through the missing-ID path below.
      View cm_controls = ViewBindings.findChildViewById(rootView, id);
      if (cm_controls == null) {
        break missingId;
      }
      LayoutMeetingControlsBinding cmControls = LayoutMeetingControlsBinding.bind(cm_controls);

      id = R.id.cmHeader;
      View cmHeader = ViewBindings.findChildViewById(rootView, id);
      if (cmHeader == null) {
        break missingId;
      }
      // Here cmHeader is the raw view and binding_cmHeader is the wrapper that ends up in the
      // cmHeader field.
      AppbarClassMeetingBinding binding_cmHeader = AppbarClassMeetingBinding.bind(cmHeader);

      id = R.id.cmListParticipants;
      RecyclerView cmListParticipants = ViewBindings.findChildViewById(rootView, id);
      if (cmListParticipants == null) {
        break missingId;
      }

      id = R.id.cmSelfView;
      View cmSelfView = ViewBindings.findChildViewById(rootView, id);
      if (cmSelfView == null) {
        break missingId;
      }
      // Same pattern as cmControls: the nested bind runs only once the view is known to be
      // non-null.
      LayoutMeetingUserViewBinding binding_cmSelfView = LayoutMeetingUserViewBinding.bind(cmSelfView);

      id = R.id.cmSelfViewLayout;
      FrameLayout cmSelfViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (cmSelfViewLayout == null) {
        break missingId;
      }

      id = R.id.cmUserAudioStatus;
      ImageButton cmUserAudioStatus = ViewBindings.findChildViewById(rootView, id);
      if (cmUserAudioStatus == null) {
        break missingId;
      }

      id = R.id.vLoading;
      LoadingView vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      id = R.id.vVideo;
      FrameLayout vVideo = ViewBindings.findChildViewById(rootView, id);
      if (vVideo == null) {
        break missingId;
      }

      id = R.id.vWaitingRoomWarning;
      LinearLayout vWaitingRoomWarning = ViewBindings.findChildViewById(rootView, id);
      if (vWaitingRoomWarning == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; the nested bindings fill the
      // slots typed for them, and the root cast can throw ClassCastException.
      return new FragmentClassMeetingBinding((ConstraintLayout) rootView, cmCameraOff, cmControls,
          binding_cmHeader, cmListParticipants, binding_cmSelfView, cmSelfViewLayout,
          cmUserAudioStatus, vLoading, vVideo, vWaitingRoomWarning);
    }
    // Reached only via break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
