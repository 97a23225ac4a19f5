/*
 * Gives typed access to the fragment_booking_class layout. It is a FrameLayout holding a calendar,
 * a footer and a toolbar, each wrapped in its own nested binding, plus a RecyclerView and three
 * text views. inflate builds the tree and calls bind. bind finds seven children by id in order,
 * converts the three sub-layout views into bindings as it goes, and throws on the first missing
 * id.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentBookingClassBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * calendarView, footer and toolbar are bindings, not views, so their children are reached
   * through these objects rather than through this class.
   */
  @NonNull
  public final LayoutCalendarBookingClassBinding calendarView;

  @NonNull
  public final FooterBookingClassBinding footer;

  @NonNull
  public final RecyclerView lessonsDurations;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timezone;

  @NonNull
  public final TextView title;

  @NonNull
  public final ToolbarBackButtonBinding toolbar;

  private FragmentBookingClassBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutCalendarBookingClassBinding calendarView,
      @NonNull FooterBookingClassBinding footer, @NonNull RecyclerView lessonsDurations,
      @NonNull TextView time, @NonNull TextView timezone, @NonNull TextView title,
      @NonNull ToolbarBackButtonBinding toolbar) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.footer = footer;
    this.lessonsDurations = lessonsDurations;
    this.time = time;
    this.timezone = timezone;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookingClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookingClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, since attaching here would make LayoutInflater return parent
    // instead of this layout's root.
    View root = inflater.inflate(R.layout.fragment_booking_class, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookingClassBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id on the view not found, and the code after this block reports it.
    missingId: {
      id = R.id.calendar_view;
      View calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }
      // The nested binding is made from the found calendar view right after its check, before
      // later views are looked up.
      LayoutCalendarBookingClassBinding calendarViewBinding = LayoutCalendarBookingClassBinding.bind(calendarView);

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      FooterBookingClassBinding footerBinding = FooterBookingClassBinding.bind(footer);

      id = R.id.lessons_durations;
      RecyclerView lessonsDurations = ViewBindings.findChildViewById(rootView, id);
      if (lessonsDurations == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timezone;
      TextView timezone = ViewBindings.findChildViewById(rootView, id);
      if (timezone == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBackButtonBinding toolbarBinding = ToolbarBackButtonBinding.bind(toolbar);

      // Only reached once all seven lookups have passed; the cast requires a FrameLayout root.
      return new FragmentBookingClassBinding((FrameLayout) rootView, calendarViewBinding,
          footerBinding, lessonsDurations, time, timezone, title, toolbarBinding);
    }
    // Names the missing view by its full resource name, for example com.fennotra.news:id/toolbar,
    // in the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
