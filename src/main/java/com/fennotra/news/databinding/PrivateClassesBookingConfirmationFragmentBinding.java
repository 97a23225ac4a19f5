/*
 * Binds the booking confirmation layout, whose FrameLayout root contains a book button, a
 * LoadingView, a MaterialCheckBox and a FrameLayout card. inflate builds the tree and passes it to
 * bind, which resolves the children by id and fails on the first missing one. The root doubles as
 * vBookingConfirmationFragment.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.fennotra.news.R;
import com.fennotra.news.view.custom.LoadingView;

public final class PrivateClassesBookingConfirmationFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button vBookButton;

  /**
   * Same object as rootView, taken by casting the root.
   */
  @NonNull
  public final FrameLayout vBookingConfirmationFragment;

  /**
   * The typed assignment in bind casts whatever view carries this id to LoadingView, so a view of
   * another class throws ClassCastException.
   */
  @NonNull
  public final LoadingView vLoading;

  @NonNull
  public final MaterialCheckBox vReadPolicyChecker;

  /**
   * Found by id below the root, so it is a different view from vBookingConfirmationFragment
   * despite sharing its type.
   */
  @NonNull
  public final FrameLayout vTeacherInfoCard;

  private PrivateClassesBookingConfirmationFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull Button vBookButton, @NonNull FrameLayout vBookingConfirmationFragment,
      @NonNull LoadingView vLoading, @NonNull MaterialCheckBox vReadPolicyChecker,
      @NonNull FrameLayout vTeacherInfoCard) {
    this.rootView = rootView;
    this.vBookButton = vBookButton;
    this.vBookingConfirmationFragment = vBookingConfirmationFragment;
    this.vLoading = vLoading;
    this.vReadPolicyChecker = vReadPolicyChecker;
    this.vTeacherInfoCard = vTeacherInfoCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateClassesBookingConfirmationFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateClassesBookingConfirmationFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root, so bind sees the
    // expected root class.
    View root = inflater.inflate(R.layout.private_classes_booking_confirmation_fragment, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateClassesBookingConfirmationFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.vBookButton;
      Button vBookButton = ViewBindings.findChildViewById(rootView, id);
      if (vBookButton == null) {
        break missingId;
      }

      // The cast sits between lookups: a missing vBookButton is reported before a non-FrameLayout
      // root would throw ClassCastException.
      FrameLayout vBookingConfirmationFragment = (FrameLayout) rootView;

      id = R.id.vLoading;
      LoadingView vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      id = R.id.vReadPolicyChecker;
      MaterialCheckBox vReadPolicyChecker = ViewBindings.findChildViewById(rootView, id);
      if (vReadPolicyChecker == null) {
        break missingId;
      }

      id = R.id.vTeacherInfoCard;
      FrameLayout vTeacherInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (vTeacherInfoCard == null) {
        break missingId;
      }

      return new PrivateClassesBookingConfirmationFragmentBinding((FrameLayout) rootView, vBookButton,
          vBookingConfirmationFragment, vLoading, vReadPolicyChecker, vTeacherInfoCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If vLoading and vTeacherInfoCard are both missing, only vLoading is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
