/*
 * Binds the private_classes_teacher_times_card layout, with its LinearLayout root holding a date,
 * a day-of-week label and a ChipGroup, to typed fields. Both inflate overloads end in bind, which
 * throws a NullPointerException naming the first child it cannot find.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.fennotra.news.R;

public final class PrivateClassesTeacherTimesCardBinding implements ViewBinding {
  /**
   * Returned by getRoot() typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vDate;

  @NonNull
  public final TextView vDayOfWeek;

  @NonNull
  public final ChipGroup vTimeGroup;

  /**
   * Only bind calls this, after all three lookups succeed, so no argument is null.
   */
  private PrivateClassesTeacherTimesCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vDate, @NonNull TextView vDayOfWeek, @NonNull ChipGroup vTimeGroup) {
    this.rootView = rootView;
    this.vDate = vDate;
    this.vDayOfWeek = vDayOfWeek;
    this.vTimeGroup = vTimeGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateClassesTeacherTimesCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateClassesTeacherTimesCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated LinearLayout, not the parent, reaches bind. Attaching
    // is done afterwards, and it throws a NullPointerException if the flag is true but parent is
    // null.
    View root = inflater.inflate(R.layout.private_classes_teacher_times_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateClassesTeacherTimesCardBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // Setting id before each search means a break leaves the failing id behind. Lookups run in the
    // written order: vDate, then vDayOfWeek, then vTimeGroup.
    missingId: {
      id = R.id.vDate;
      TextView vDate = ViewBindings.findChildViewById(rootView, id);
      if (vDate == null) {
        break missingId;
      }

      id = R.id.vDayOfWeek;
      TextView vDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (vDayOfWeek == null) {
        break missingId;
      }

      id = R.id.vTimeGroup;
      ChipGroup vTimeGroup = ViewBindings.findChildViewById(rootView, id);
      if (vTimeGroup == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new PrivateClassesTeacherTimesCardBinding((LinearLayout) rootView, vDate, vDayOfWeek,
          vTimeGroup);
    }
    // Builds the message from the failing id's package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
