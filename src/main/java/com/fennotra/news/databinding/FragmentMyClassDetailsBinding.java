/*
 * Collects the class details screen's eighteen views into one object: text fields for the class
 * data, action buttons, a loading overlay, a details container, and two included layouts held as
 * their own bindings. bind looks the ids up in alphabetical order of their names, stopping at the
 * first absent one. It binds each included layout as soon as that layout's root is found. Both
 * inflate overloads create the tree and pass it to bind, and the root must be a FrameLayout.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * Binds fragment_my_class_details; the toolbar and the class focus layout are included layouts
 * exposed as nested bindings.
 */
public final class FragmentMyClassDetailsBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts it to FrameLayout, so a layout whose root is another type fails
   * there.
   */
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final Button cancelClass;
  @NonNull
  public final TextView cancellationPolicy;
  @NonNull
  public final TextView classDate;
  @NonNull
  public final TextView classEndTime;
  /**
   * A nested holder rather than a view. bind finds the included layout's root by
   * R.id.class_focus_layout and passes it to LayoutClassFocusBinding.bind.
   */
  @NonNull
  public final LayoutClassFocusBinding classFocusLayout;
  @NonNull
  public final TextView classStartTime;
  @NonNull
  public final TextView classWith;
  @NonNull
  public final Button downloadToCalendar;
  @NonNull
  public final TextView duration;
  @NonNull
  public final ImageView editClassFocus;
  @NonNull
  public final TextView focus;
  @NonNull
  public final Button joinClass;
  @NonNull
  public final TextView language;
  @NonNull
  public final FrameLayout loadingLayout;
  @NonNull
  public final Button rescheduleClass;
  @NonNull
  public final ImageView teacherAvatar;
  @NonNull
  public final ToolbarBackButtonBinding toolbar;
  @NonNull
  public final LinearLayout upcomingClassAdditionalDetails;
  /**
   * Nineteen arguments in the same order as the fields. Many of them share a type, such as the
   * TextViews for policy, date and end time, so swapping two would still compile and silently
   * attach the wrong view to a field.
   */
  private FragmentMyClassDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull Button cancelClass,
      @NonNull TextView cancellationPolicy,
      @NonNull TextView classDate,
      @NonNull TextView classEndTime,
      @NonNull LayoutClassFocusBinding classFocusLayout,
      @NonNull TextView classStartTime,
      @NonNull TextView classWith,
      @NonNull Button downloadToCalendar,
      @NonNull TextView duration,
      @NonNull ImageView editClassFocus,
      @NonNull TextView focus,
      @NonNull Button joinClass,
      @NonNull TextView language,
      @NonNull FrameLayout loadingLayout,
      @NonNull Button rescheduleClass,
      @NonNull ImageView teacherAvatar,
      @NonNull ToolbarBackButtonBinding toolbar,
      @NonNull LinearLayout upcomingClassAdditionalDetails) {
    this.rootView = rootView;
    this.cancelClass = cancelClass;
    this.cancellationPolicy = cancellationPolicy;
    this.classDate = classDate;
    this.classEndTime = classEndTime;
    this.classFocusLayout = classFocusLayout;
    this.classStartTime = classStartTime;
    this.classWith = classWith;
    this.downloadToCalendar = downloadToCalendar;
    this.duration = duration;
    this.editClassFocus = editClassFocus;
    this.focus = focus;
    this.joinClass = joinClass;
    this.language = language;
    this.loadingLayout = loadingLayout;
    this.rescheduleClass = rescheduleClass;
    this.teacherAvatar = teacherAvatar;
    this.toolbar = toolbar;
    this.upcomingClassAdditionalDetails = upcomingClassAdditionalDetails;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyClassDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyClassDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates fragment_my_class_details, including both included layouts, in one pass; bind then
    // finds their roots like any other child.
    View root = inflater.inflate(R.layout.fragment_my_class_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyClassDetailsBinding bind(@NonNull View rootView) {
    // Set before each lookup and left unchanged by a success, so after a break it holds exactly
    // the id that failed.
    int id;
    missingId: {
      id = R.id.cancel_class;
      Button cancelClass = ViewBindings.findChildViewById(rootView, id);
      if (cancelClass == null) {
        break missingId;
      }

      id = R.id.cancellation_policy;
      TextView cancellationPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cancellationPolicy == null) {
        break missingId;
      }

      id = R.id.class_date;
      TextView classDate = ViewBindings.findChildViewById(rootView, id);
      if (classDate == null) {
        break missingId;
      }

      id = R.id.class_end_time;
      TextView classEndTime = ViewBindings.findChildViewById(rootView, id);
      if (classEndTime == null) {
        break missingId;
      }

      id = R.id.class_focus_layout;
      // Looked up as a plain View because only the include's root is needed. The nested bind call
      // follows at once, so any exception it throws propagates before class_start_time and later
      // ids are checked.
      View classFocusLayout = ViewBindings.findChildViewById(rootView, id);
      if (classFocusLayout == null) {
        break missingId;
      }
      // The nested binding is created before this screen's constructor runs; the binding_ prefix
      // keeps it apart from the classFocusLayout view variable.
      LayoutClassFocusBinding binding_classFocusLayout = LayoutClassFocusBinding.bind(classFocusLayout);

      id = R.id.class_start_time;
      TextView classStartTime = ViewBindings.findChildViewById(rootView, id);
      if (classStartTime == null) {
        break missingId;
      }

      id = R.id.class_with;
      TextView classWith = ViewBindings.findChildViewById(rootView, id);
      if (classWith == null) {
        break missingId;
      }

      id = R.id.download_to_calendar;
      Button downloadToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (downloadToCalendar == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.edit_class_focus;
      ImageView editClassFocus = ViewBindings.findChildViewById(rootView, id);
      if (editClassFocus == null) {
        break missingId;
      }

      id = R.id.focus;
      TextView focus = ViewBindings.findChildViewById(rootView, id);
      if (focus == null) {
        break missingId;
      }

      id = R.id.join_class;
      Button joinClass = ViewBindings.findChildViewById(rootView, id);
      if (joinClass == null) {
        break missingId;
      }

      id = R.id.language;
      TextView language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.reschedule_class;
      Button rescheduleClass = ViewBindings.findChildViewById(rootView, id);
      if (rescheduleClass == null) {
        break missingId;
      }

      id = R.id.teacher_avatar;
      ImageView teacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Same pattern as the class focus layout: the include's root is found by R.id.toolbar and
      // handed to ToolbarBackButtonBinding.bind, and the resulting holder is stored instead of the
      // view.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBackButtonBinding binding_toolbar = ToolbarBackButtonBinding.bind(toolbar);

      id = R.id.upcoming_class_additional_details;
      LinearLayout upcomingClassAdditionalDetails = ViewBindings.findChildViewById(rootView, id);
      if (upcomingClassAdditionalDetails == null) {
        break missingId;
      }

      // The two binding_ locals fill the positions of classFocusLayout and toolbar; every other
      // argument is the raw view found above.
      return new FragmentMyClassDetailsBinding((FrameLayout) rootView, cancelClass, cancellationPolicy, classDate, classEndTime, binding_classFocusLayout, classStartTime, classWith, downloadToCalendar, duration, editClassFocus, focus, joinClass, language, loadingLayout, rescheduleClass, teacherAvatar, binding_toolbar, upcomingClassAdditionalDetails);
    }
    // Because ids are checked alphabetically, a layout missing both duration and language is
    // reported for duration only. After duration is added, the next bind reports language.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
