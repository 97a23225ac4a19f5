/*
 * Binds the fragment_hair_check layout by finding nine required children of its ConstraintLayout
 * root and keeping them in public final fields. Both inflate overloads build the layout and feed
 * the root to bind, and bind can also wrap a view that was inflated elsewhere. Construction
 * succeeds only when every view is present, so callers can use each field without null checks.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentHairCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageButton hcAudioBtn;

  @NonNull
  public final TextView hcCameraOff;

  @NonNull
  public final LinearLayout hcControls;

  @NonNull
  public final Button hcJoinClass;

  @NonNull
  public final ImageView hcSwitchCamera;

  @NonNull
  public final ImageButton hcVideoBtn;

  @NonNull
  public final CardView hcVideoContainer;

  @NonNull
  public final TextView vMeetingName;

  private FragmentHairCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull ImageButton hcAudioBtn,
      @NonNull TextView hcCameraOff, @NonNull LinearLayout hcControls,
      @NonNull Button hcJoinClass, @NonNull ImageView hcSwitchCamera,
      @NonNull ImageButton hcVideoBtn, @NonNull CardView hcVideoContainer,
      @NonNull TextView vMeetingName) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.hcAudioBtn = hcAudioBtn;
    this.hcCameraOff = hcCameraOff;
    this.hcControls = hcControls;
    this.hcJoinClass = hcJoinClass;
    this.hcSwitchCamera = hcSwitchCamera;
    this.hcVideoBtn = hcVideoBtn;
    this.hcVideoContainer = hcVideoContainer;
    this.vMeetingName = vMeetingName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHairCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to resolve against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHairCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the inflated root. The addView below does the
    // attaching and fails with NullPointerException when attachToParent is true but parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_hair_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHairCheckBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out with id already set to its ID. For example, if
    // only hcJoinClass is missing, the lookups for closeButton through hcControls succeed and the
    // exception names hcJoinClass's resource.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.hcAudioBtn;
      ImageButton hcAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (hcAudioBtn == null) {
        break missingId;
      }

      id = R.id.hcCameraOff;
      TextView hcCameraOff = ViewBindings.findChildViewById(rootView, id);
      if (hcCameraOff == null) {
        break missingId;
      }

      id = R.id.hcControls;
      LinearLayout hcControls = ViewBindings.findChildViewById(rootView, id);
      if (hcControls == null) {
        break missingId;
      }

      id = R.id.hcJoinClass;
      Button hcJoinClass = ViewBindings.findChildViewById(rootView, id);
      if (hcJoinClass == null) {
        break missingId;
      }

      // The lookup uses the snake-case resource ID, so renaming the camel-case field does not
      // change which view is found.
      id = R.id.hc_switch_camera;
      ImageView hcSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (hcSwitchCamera == null) {
        break missingId;
      }

      id = R.id.hcVideoBtn;
      ImageButton hcVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (hcVideoBtn == null) {
        break missingId;
      }

      id = R.id.hcVideoContainer;
      CardView hcVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (hcVideoContainer == null) {
        break missingId;
      }

      id = R.id.vMeetingName;
      TextView vMeetingName = ViewBindings.findChildViewById(rootView, id);
      if (vMeetingName == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout; any other type gives
      // ClassCastException.
      return new FragmentHairCheckBinding((ConstraintLayout) rootView, closeButton, hcAudioBtn,
          hcCameraOff, hcControls, hcJoinClass, hcSwitchCamera, hcVideoBtn, hcVideoContainer,
          vMeetingName);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
