/*
 * Binds a date filter layout with a NestedScrollView root: three RecyclerViews plus an included
 * calendar section that gets its own binding object. Both inflate overloads end in bind. bind
 * finds the calendar first and wraps it in LayoutPrivateClassesFilterCalendarBinding, then checks
 * day_time_slots, evening_time_slots and lessons_durations in that order. It creates the object
 * only after every lookup succeeds.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentFilterSpecificDateBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The included calendar is exposed through its own binding rather than as a raw View, so its
   * children are reached through that object.
   */
  @NonNull
  public final LayoutPrivateClassesFilterCalendarBinding calendar;

  @NonNull
  public final RecyclerView dayTimeSlots;

  @NonNull
  public final RecyclerView eveningTimeSlots;

  @NonNull
  public final RecyclerView lessonsDurations;

  private FragmentFilterSpecificDateBinding(@NonNull NestedScrollView rootView,
      @NonNull LayoutPrivateClassesFilterCalendarBinding calendar,
      @NonNull RecyclerView dayTimeSlots, @NonNull RecyclerView eveningTimeSlots,
      @NonNull RecyclerView lessonsDurations) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.dayTimeSlots = dayTimeSlots;
    this.eveningTimeSlots = eveningTimeSlots;
    this.lessonsDurations = lessonsDurations;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterSpecificDateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no parent layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterSpecificDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply layout params. The addView below does the
    // attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_filter_specific_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterSpecificDateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.calendar;
      View calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }
      // The nested binding is built before the later lookups run. If any of them fails, this
      // object is dropped and only the later missing id is reported.
      LayoutPrivateClassesFilterCalendarBinding binding_calendar = LayoutPrivateClassesFilterCalendarBinding.bind(calendar);

      id = R.id.day_time_slots;
      RecyclerView dayTimeSlots = ViewBindings.findChildViewById(rootView, id);
      if (dayTimeSlots == null) {
        break missingId;
      }

      id = R.id.evening_time_slots;
      RecyclerView eveningTimeSlots = ViewBindings.findChildViewById(rootView, id);
      if (eveningTimeSlots == null) {
        break missingId;
      }

      id = R.id.lessons_durations;
      RecyclerView lessonsDurations = ViewBindings.findChildViewById(rootView, id);
      if (lessonsDurations == null) {
        break missingId;
      }

      // The root must be a NestedScrollView for this cast to succeed.
      return new FragmentFilterSpecificDateBinding((NestedScrollView) rootView, binding_calendar,
          dayTimeSlots, eveningTimeSlots, lessonsDurations);
    }
    // This line is reached only through a break. getResourceName turns the int held in id into a
    // readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
