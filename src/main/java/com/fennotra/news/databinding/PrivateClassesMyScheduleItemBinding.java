/*
 * Holds direct references to the views of the private_classes_my_schedule_item layout, so a caller
 * can fill one schedule entry without repeated lookups. The entry has a teacher image and name,
 * date, duration, status, and join, details and cancel buttons. Both inflate overloads end in
 * bind, which finds every required child by id under a CardView root and builds the instance
 * through the private constructor. Once bind returns, every field is non-null and never
 * reassigned. If any child is missing, no binding is created and a NullPointerException names the
 * absent id.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennotra.news.R;

public final class PrivateClassesMyScheduleItemBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot() typed as CardView, which is narrower than the View the
   * ViewBinding interface declares.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton vCancelButton;

  @NonNull
  public final TextView vDate;

  @NonNull
  public final MaterialButton vDetailsButton;

  @NonNull
  public final TextView vDuration;

  @NonNull
  public final MaterialButton vJoin;

  @NonNull
  public final TextView vStatus;

  @NonNull
  public final ImageView vTeacherImage;

  @NonNull
  public final LinearLayout vTeacherInfoLayout;

  @NonNull
  public final TextView vTeacherName;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument arrives null.
   */
  private PrivateClassesMyScheduleItemBinding(@NonNull CardView rootView,
      @NonNull MaterialButton vCancelButton, @NonNull TextView vDate,
      @NonNull MaterialButton vDetailsButton, @NonNull TextView vDuration,
      @NonNull MaterialButton vJoin, @NonNull TextView vStatus,
      @NonNull ImageView vTeacherImage, @NonNull LinearLayout vTeacherInfoLayout,
      @NonNull TextView vTeacherName) {
    this.rootView = rootView;
    this.vCancelButton = vCancelButton;
    this.vDate = vDate;
    this.vDetailsButton = vDetailsButton;
    this.vDuration = vDuration;
    this.vJoin = vJoin;
    this.vStatus = vStatus;
    this.vTeacherImage = vTeacherImage;
    this.vTeacherInfoLayout = vTeacherInfoLayout;
    this.vTeacherName = vTeacherName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so root attributes that depend on a parent's LayoutParams are not
   * applied; the three-argument overload supplies a parent for that.
   */
  @NonNull
  public static PrivateClassesMyScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateClassesMyScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root pointing at the inflated card rather than at the parent, which is
    // the view bind needs, and attaching is then done by hand below. The parent is still passed so
    // the card's layout params can be built from it.
    View root = inflater.inflate(R.layout.private_classes_my_schedule_item, parent, false);
    // If attachToParent is true while parent is null, addView is called on null and throws a
    // NullPointerException before any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateClassesMyScheduleItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // Each step assigns id before its lookup, so when a break leaves the block, id still holds the
    // resource that failed. The order of the steps decides which id is reported when several are
    // missing.
    missingId: {
      id = R.id.vCancelButton;
      MaterialButton vCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (vCancelButton == null) {
        break missingId;
      }

      id = R.id.vDate;
      TextView vDate = ViewBindings.findChildViewById(rootView, id);
      if (vDate == null) {
        break missingId;
      }

      id = R.id.vDetailsButton;
      MaterialButton vDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (vDetailsButton == null) {
        break missingId;
      }

      id = R.id.vDuration;
      TextView vDuration = ViewBindings.findChildViewById(rootView, id);
      if (vDuration == null) {
        break missingId;
      }

      id = R.id.vJoin;
      MaterialButton vJoin = ViewBindings.findChildViewById(rootView, id);
      if (vJoin == null) {
        break missingId;
      }

      id = R.id.vStatus;
      TextView vStatus = ViewBindings.findChildViewById(rootView, id);
      if (vStatus == null) {
        break missingId;
      }

      id = R.id.vTeacherImage;
      ImageView vTeacherImage = ViewBindings.findChildViewById(rootView, id);
      if (vTeacherImage == null) {
        break missingId;
      }

      id = R.id.vTeacherInfoLayout;
      LinearLayout vTeacherInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (vTeacherInfoLayout == null) {
        break missingId;
      }

      id = R.id.vTeacherName;
      TextView vTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (vTeacherName == null) {
        break missingId;
      }

      // The cast assumes the caller passed this layout's card root. Any other view type throws
      // ClassCastException here, even though every child was found.
      return new PrivateClassesMyScheduleItemBinding((CardView) rootView, vCancelButton, vDate,
          vDetailsButton, vDuration, vJoin, vStatus, vTeacherImage, vTeacherInfoLayout,
          vTeacherName);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
