/*
 * Keeps typed references to the views of the fragment_booking_result layout so callers reach them
 * without repeated lookups. Either inflate method builds the view tree and hands it to bind. bind
 * finds nine required child views by ID and packs them, with the root, into an immutable holder.
 * bind can also wrap a tree inflated elsewhere. A missing child makes bind throw rather than
 * return a partial holder.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentBookingResultBinding implements ViewBinding {
  /**
   * Top of the bound tree and the value getRoot returns. bind casts the passed view to
   * FrameLayout, so a tree with another root type fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView classWith;

  @NonNull
  public final Button close;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView downloadToCalendar;

  @NonNull
  public final TextView exploreMyClasses;

  @NonNull
  public final FrameLayout loadingProgress;

  @NonNull
  public final ImageView teacherAvatar;

  @NonNull
  public final TextView timeSlotDescription;

  @NonNull
  public final ImageView toolbarClose;

  /**
   * Private, so every instance comes from bind after all nine lookups have returned non-null
   * views.
   */
  private FragmentBookingResultBinding(@NonNull FrameLayout rootView, @NonNull TextView classWith,
      @NonNull Button close, @NonNull TextView description, @NonNull TextView downloadToCalendar,
      @NonNull TextView exploreMyClasses, @NonNull FrameLayout loadingProgress,
      @NonNull ImageView teacherAvatar, @NonNull TextView timeSlotDescription,
      @NonNull ImageView toolbarClose) {
    this.rootView = rootView;
    this.classWith = classWith;
    this.close = close;
    this.description = description;
    this.downloadToCalendar = downloadToCalendar;
    this.exploreMyClasses = exploreMyClasses;
    this.loadingProgress = loadingProgress;
    this.teacherAvatar = teacherAvatar;
    this.timeSlotDescription = timeSlotDescription;
    this.toolbarClose = toolbarClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookingResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookingResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is left to the next lines so that bind always gets the inflated root, not the
    // parent. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_booking_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookingResultBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID whose
    // lookup just failed.
    int id;
    missingId: {
      id = R.id.class_with;
      // Lookups run in field-name order and stop at the first null. If both class_with and close
      // were absent, only class_with would be reported.
      TextView classWith = ViewBindings.findChildViewById(rootView, id);
      if (classWith == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.download_to_calendar;
      TextView downloadToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (downloadToCalendar == null) {
        break missingId;
      }

      id = R.id.explore_my_classes;
      TextView exploreMyClasses = ViewBindings.findChildViewById(rootView, id);
      if (exploreMyClasses == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      FrameLayout loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.teacher_avatar;
      ImageView teacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatar == null) {
        break missingId;
      }

      id = R.id.time_slot_description;
      TextView timeSlotDescription = ViewBindings.findChildViewById(rootView, id);
      if (timeSlotDescription == null) {
        break missingId;
      }

      id = R.id.toolbar_close;
      ImageView toolbarClose = ViewBindings.findChildViewById(rootView, id);
      if (toolbarClose == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the views go to the constructor in declaration
      // order.
      return new FragmentBookingResultBinding((FrameLayout) rootView, classWith, close, description,
          downloadToCalendar, exploreMyClasses, loadingProgress, teacherAvatar, timeSlotDescription,
          toolbarClose);
    }
    // Reached only through a break. The failing ID becomes its full resource name for the message,
    // so a missing close view is reported by a name ending in id/close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
