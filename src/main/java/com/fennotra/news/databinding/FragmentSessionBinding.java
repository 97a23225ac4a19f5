/*
 * Holds typed references to the views of the session layout, so callers reach each view without
 * their own id lookups. inflate builds the tree from R.layout.fragment_session and passes its root
 * to bind, which finds eighteen required children in a fixed order. bind then calls the private
 * constructor with a LinearLayout root. Three of those children, include_joining_session,
 * loadingProgress and meetingControls, are included layouts stored as their own binding objects
 * rather than as views. Any missing child ends bind with a NullPointerException naming its id, so
 * a returned binding never holds a null field.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.fennotra.news.view.custom.UserScoreCircle;
import com.fennotra.news.view.meeting.session.ZoomableZoomVideoSDKVideoView;

public final class FragmentSessionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView handIndicator;

  @NonNull
  public final CardView hostContainer;

  @NonNull
  public final TextView hostInitials;

  @NonNull
  public final TextView hostName;

  @NonNull
  public final ZoomableZoomVideoSDKVideoView hostVideo;

  /**
   * includeJoiningSession and joiningSession are separate children found by different ids. The
   * first is a nested binding of an included layout; the second is a FrameLayout of its own.
   */
  @NonNull
  public final IncludeLoadingClassDataBinding includeJoiningSession;

  @NonNull
  public final FrameLayout joiningSession;

  @NonNull
  public final RecyclerView leftUsers;

  /**
   * loadingProgress here is a binding, not a view. The included root is reached through its
   * getRoot.
   */
  @NonNull
  public final IncludeLoadingBinding loadingProgress;

  @NonNull
  public final LayoutMeetingClassControlsBinding meetingControls;

  @NonNull
  public final ImageView muted;

  @NonNull
  public final RecyclerView notifications;

  @NonNull
  public final UserScoreCircle progress;

  @NonNull
  public final RecyclerView rightUsers;

  @NonNull
  public final LinearLayout sessionHeader;

  @NonNull
  public final TextView sessionName;

  @NonNull
  public final ImageView talking;

  @NonNull
  public final TextView timer;

  /**
   * The constructor is private so the only way in is bind, which has already checked each
   * argument. The constructor itself only assigns fields.
   */
  private FragmentSessionBinding(@NonNull LinearLayout rootView, @NonNull ImageView handIndicator,
      @NonNull CardView hostContainer, @NonNull TextView hostInitials, @NonNull TextView hostName,
      @NonNull ZoomableZoomVideoSDKVideoView hostVideo,
      @NonNull IncludeLoadingClassDataBinding includeJoiningSession,
      @NonNull FrameLayout joiningSession, @NonNull RecyclerView leftUsers,
      @NonNull IncludeLoadingBinding loadingProgress,
      @NonNull LayoutMeetingClassControlsBinding meetingControls, @NonNull ImageView muted,
      @NonNull RecyclerView notifications, @NonNull UserScoreCircle progress,
      @NonNull RecyclerView rightUsers, @NonNull LinearLayout sessionHeader,
      @NonNull TextView sessionName, @NonNull ImageView talking, @NonNull TextView timer) {
    this.rootView = rootView;
    this.handIndicator = handIndicator;
    this.hostContainer = hostContainer;
    this.hostInitials = hostInitials;
    this.hostName = hostName;
    this.hostVideo = hostVideo;
    this.includeJoiningSession = includeJoiningSession;
    this.joiningSession = joiningSession;
    this.leftUsers = leftUsers;
    this.loadingProgress = loadingProgress;
    this.meetingControls = meetingControls;
    this.muted = muted;
    this.notifications = notifications;
    this.progress = progress;
    this.rightUsers = rightUsers;
    this.sessionHeader = sessionHeader;
    this.sessionName = sessionName;
    this.talking = talking;
    this.timer = timer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters. Attaching is done by
    // hand below so that bind gets the layout root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_session, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind accepts a root inflated elsewhere too. It stops at the first absent id in the order
   * below, and it casts the root to LinearLayout only once all eighteen lookups succeed.
   */
  @NonNull
  public static FragmentSessionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends the block and is reported.
    int id;
    missingId: {
      id = R.id.hand_indicator;
      ImageView handIndicator = ViewBindings.findChildViewById(rootView, id);
      if (handIndicator == null) {
        break missingId;
      }

      id = R.id.hostContainer;
      CardView hostContainer = ViewBindings.findChildViewById(rootView, id);
      if (hostContainer == null) {
        break missingId;
      }

      id = R.id.hostInitials;
      TextView hostInitials = ViewBindings.findChildViewById(rootView, id);
      if (hostInitials == null) {
        break missingId;
      }

      id = R.id.hostName;
      TextView hostName = ViewBindings.findChildViewById(rootView, id);
      if (hostName == null) {
        break missingId;
      }

      id = R.id.hostVideo;
      // The generic lookup result is cast to ZoomableZoomVideoSDKVideoView on assignment. A view
      // of another class under this id therefore throws ClassCastException here instead of
      // reaching the null check.
      ZoomableZoomVideoSDKVideoView hostVideo = ViewBindings.findChildViewById(rootView, id);
      if (hostVideo == null) {
        break missingId;
      }

      id = R.id.include_joining_session;
      // For each include, the lookup yields a plain View, which is then passed to that include's
      // own bind to get a typed binding.
      View includeJoiningSession = ViewBindings.findChildViewById(rootView, id);
      if (includeJoiningSession == null) {
        break missingId;
      }
      IncludeLoadingClassDataBinding binding_includeJoiningSession = IncludeLoadingClassDataBinding.bind(includeJoiningSession);

      id = R.id.joining_session;
      FrameLayout joiningSession = ViewBindings.findChildViewById(rootView, id);
      if (joiningSession == null) {
        break missingId;
      }

      id = R.id.left_users;
      RecyclerView leftUsers = ViewBindings.findChildViewById(rootView, id);
      if (leftUsers == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      View loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }
      // If a nested bind throws, the lookups after it never run; for this one, that is
      // meetingControls onward.
      IncludeLoadingBinding binding_loadingProgress = IncludeLoadingBinding.bind(loadingProgress);

      id = R.id.meetingControls;
      View meetingControls = ViewBindings.findChildViewById(rootView, id);
      if (meetingControls == null) {
        break missingId;
      }
      LayoutMeetingClassControlsBinding binding_meetingControls = LayoutMeetingClassControlsBinding.bind(meetingControls);

      id = R.id.muted;
      ImageView muted = ViewBindings.findChildViewById(rootView, id);
      if (muted == null) {
        break missingId;
      }

      id = R.id.notifications;
      RecyclerView notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.progress;
      UserScoreCircle progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.right_users;
      RecyclerView rightUsers = ViewBindings.findChildViewById(rootView, id);
      if (rightUsers == null) {
        break missingId;
      }

      id = R.id.sessionHeader;
      LinearLayout sessionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sessionHeader == null) {
        break missingId;
      }

      id = R.id.sessionName;
      TextView sessionName = ViewBindings.findChildViewById(rootView, id);
      if (sessionName == null) {
        break missingId;
      }

      id = R.id.talking;
      ImageView talking = ViewBindings.findChildViewById(rootView, id);
      if (talking == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // The argument order mirrors the constructor's. The three includes pass their nested
      // bindings, not the raw views found above.
      return new FragmentSessionBinding((LinearLayout) rootView, handIndicator, hostContainer,
          hostInitials, hostName, hostVideo, binding_includeJoiningSession, joiningSession,
          leftUsers, binding_loadingProgress, binding_meetingControls, muted, notifications,
          progress, rightUsers, sessionHeader, sessionName, talking, timer);
    }
    // Names the failing id as package:type/entry, for example com.fennotra.news:id/timer when the
    // timer is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported. Later missing views surface one at a time as each
    // earlier one is restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
