/*
 * Binds the class booking calendar layout and exposes its week navigation: the previous and next
 * buttons, the range label and the week-day list. It also exposes four slot lists for morning,
 * afternoon, evening and night, a progress spinner and the calendar container. Both inflate
 * overloads hand the inflated root to bind, which resolves all ten children before the constructor
 * runs, so callers receive either a binding with every field set or an exception. Callers keep the
 * returned object and read its public fields, and getRoot gives the LinearLayout to place on
 * screen.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.fennotra.news.R;

public final class LayoutCalendarBookingClassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView afternoonSlots;

  @NonNull
  public final LinearLayout calendar;

  @NonNull
  public final RecyclerView eveningSlots;

  @NonNull
  public final RecyclerView morningSlots;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final RecyclerView nightSlots;

  @NonNull
  public final ImageView prevButton;

  @NonNull
  public final CircularProgressIndicator spinner;

  @NonNull
  public final RecyclerView weekDays;

  @NonNull
  public final TextView weekRange;

  private LayoutCalendarBookingClassBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView afternoonSlots, @NonNull LinearLayout calendar,
      @NonNull RecyclerView eveningSlots, @NonNull RecyclerView morningSlots,
      @NonNull ImageView nextButton, @NonNull RecyclerView nightSlots,
      @NonNull ImageView prevButton, @NonNull CircularProgressIndicator spinner,
      @NonNull RecyclerView weekDays, @NonNull TextView weekRange) {
    this.rootView = rootView;
    this.afternoonSlots = afternoonSlots;
    this.calendar = calendar;
    this.eveningSlots = eveningSlots;
    this.morningSlots = morningSlots;
    this.nextButton = nextButton;
    this.nightSlots = nightSlots;
    this.prevButton = prevButton;
    this.spinner = spinner;
    this.weekDays = weekDays;
    this.weekRange = weekRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalendarBookingClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalendarBookingClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives layout params from parent while returning the
    // layout's own root for bind.
    View root = inflater.inflate(R.layout.layout_calendar_booking_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalendarBookingClassBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it identifies the view that was not
    // found.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the field names and stop at the first miss. If
      // spinner and weekRange were both absent, id would be R.id.spinner and only that name would
      // appear in the message.
      id = R.id.afternoon_slots;
      RecyclerView afternoonSlots = ViewBindings.findChildViewById(rootView, id);
      if (afternoonSlots == null) {
        break missingId;
      }

      id = R.id.calendar;
      LinearLayout calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.evening_slots;
      RecyclerView eveningSlots = ViewBindings.findChildViewById(rootView, id);
      if (eveningSlots == null) {
        break missingId;
      }

      id = R.id.morning_slots;
      RecyclerView morningSlots = ViewBindings.findChildViewById(rootView, id);
      if (morningSlots == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.night_slots;
      RecyclerView nightSlots = ViewBindings.findChildViewById(rootView, id);
      if (nightSlots == null) {
        break missingId;
      }

      id = R.id.prevButton;
      ImageView prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.spinner;
      // CircularProgressIndicator comes from the Material Components library; a view with this id
      // but another class throws ClassCastException on this assignment.
      CircularProgressIndicator spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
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

      return new LayoutCalendarBookingClassBinding((LinearLayout) rootView, afternoonSlots,
          calendar, eveningSlots, morningSlots, nextButton, nightSlots, prevButton, spinner,
          weekDays, weekRange);
    }
    // The resource name, in the form package:id/name, replaces the bare integer so the exception
    // points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
