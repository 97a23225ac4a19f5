/*
 * Binds layout_private_classes_filter_calendar under a LinearLayout root: next and previous
 * ImageViews, a RecyclerView of week days and a week range TextView. The inflate overloads inflate
 * the layout and call bind. bind resolves the four ids in a fixed order and returns a binding with
 * every field set, or throws naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class LayoutPrivateClassesFilterCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView prevButton;

  /**
   * Only located here; populating the week days list is up to the code using the binding.
   */
  @NonNull
  public final RecyclerView weekDays;

  @NonNull
  public final TextView weekRange;

  private LayoutPrivateClassesFilterCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView nextButton, @NonNull ImageView prevButton,
      @NonNull RecyclerView weekDays, @NonNull TextView weekRange) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
    this.weekDays = weekDays;
    this.weekRange = weekRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrivateClassesFilterCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrivateClassesFilterCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_private_classes_filter_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrivateClassesFilterCalendarBinding bind(@NonNull View rootView) {
    int id;
    // The ids mix camelCase (nextButton, prevButton, weekRange) and snake_case (week_days) and
    // must match the layout exactly; if week_days is missing, the first two lookups succeed and
    // the message names id/week_days.
    missingId: {
      id = R.id.nextButton;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.prevButton;
      ImageView prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.week_days;
      RecyclerView weekDays = ViewBindings.findChildViewById(rootView, id);
      if (weekDays == null) {
        break missingId;
      }

      id = R.id.weekRange;
      TextView weekRange = ViewBindings.findChildViewById(rootView, id);
      if (weekRange == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; a root that is not a LinearLayout fails in
      // the cast with a ClassCastException.
      return new LayoutPrivateClassesFilterCalendarBinding((LinearLayout) rootView, nextButton,
          prevButton, weekDays, weekRange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
