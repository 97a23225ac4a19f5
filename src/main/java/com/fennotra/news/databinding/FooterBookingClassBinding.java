/*
 * Holds typed references to the six views of the footer_booking_class layout. inflate builds the
 * layout unattached, optionally adds it to a parent, and hands the root to bind. bind looks up
 * booking_info, booking_summary, continue_button, footer_icon, insufficient_credits and
 * teacher_avatar in that order. Each one is required, and the first one missing stops the lookups
 * and throws a NullPointerException that names its resource.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FooterBookingClassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bookingInfo;

  @NonNull
  public final TextView bookingSummary;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final ImageView footerIcon;

  @NonNull
  public final LinearLayout insufficientCredits;

  @NonNull
  public final ImageView teacherAvatar;

  private FooterBookingClassBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bookingInfo, @NonNull TextView bookingSummary,
      @NonNull Button continueButton, @NonNull ImageView footerIcon,
      @NonNull LinearLayout insufficientCredits, @NonNull ImageView teacherAvatar) {
    this.rootView = rootView;
    this.bookingInfo = bookingInfo;
    this.bookingSummary = bookingSummary;
    this.continueButton = continueButton;
    this.footerIcon = footerIcon;
    this.insufficientCredits = insufficientCredits;
    this.teacherAvatar = teacherAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterBookingClassBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and does not attach it; the root's layout parameters are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterBookingClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView means bind always receives the
    // layout's root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.footer_booking_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterBookingClassBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing required view can be reported below.
    int id;
    missingId: {
      // Each step stores its id before the lookup, so a failure at any step leaves that id for the
      // error message.
      id = R.id.booking_info;
      LinearLayout bookingInfo = ViewBindings.findChildViewById(rootView, id);
      if (bookingInfo == null) {
        break missingId;
      }

      id = R.id.booking_summary;
      TextView bookingSummary = ViewBindings.findChildViewById(rootView, id);
      if (bookingSummary == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.footer_icon;
      ImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerIcon == null) {
        break missingId;
      }

      id = R.id.insufficient_credits;
      LinearLayout insufficientCredits = ViewBindings.findChildViewById(rootView, id);
      if (insufficientCredits == null) {
        break missingId;
      }

      id = R.id.teacher_avatar;
      ImageView teacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new FooterBookingClassBinding((LinearLayout) rootView, bookingInfo, bookingSummary,
          continueButton, footerIcon, insufficientCredits, teacherAvatar);
    }
    // getResourceName turns the failing id into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
