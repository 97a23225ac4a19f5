/*
 * Holds the views of the fragment_cancel_class layout: a FrameLayout root with a set of reason
 * radio buttons and their group, a free-text reason field, labels, icons and two nested layouts.
 * inflate creates the tree and passes it to bind. bind looks up every required ID in field-name
 * order. The two nested parts, footer and toolbar, are each wrapped by their own binding class
 * before being stored. The holder is returned only if every lookup succeeds; otherwise bind throws
 * with the first missing ID's name.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentCancelClassBinding implements ViewBinding {
  /**
   * getRoot returns this. bind casts the given view to FrameLayout before building the holder.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final LinearLayout cancellationPolicyInfo;

  @NonNull
  public final TextView classData;

  /**
   * Stores the footer's own binding object rather than the raw view, so callers reach its children
   * through this field.
   */
  @NonNull
  public final FooterCancellationClassBinding footer;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final RadioButton reasonChangedMind;

  @NonNull
  public final RadioButton reasonNoComputer;

  @NonNull
  public final RadioButton reasonNotPrepared;

  @NonNull
  public final RadioButton reasonOther;

  /**
   * Bound next to the six RadioButton fields. bind neither links them to this group nor reads
   * which one is checked.
   */
  @NonNull
  public final RadioGroup reasonRadioGroup;

  @NonNull
  public final RadioButton reasonSchedule;

  @NonNull
  public final RadioButton reasonTeacher;

  @NonNull
  public final TextView reasonTitle;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Like footer, a nested binding built from the view found under R.id.toolbar.
   */
  @NonNull
  public final ToolbarBackButtonBinding toolbar;

  /**
   * bind does not read its text; callers get the typed reason from this field when they need it.
   */
  @NonNull
  public final EditText userReason;

  /**
   * Private, so instances only come from bind with all eighteen arguments non-null.
   */
  private FragmentCancelClassBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull LinearLayout cancellationPolicyInfo, @NonNull TextView classData,
      @NonNull FooterCancellationClassBinding footer, @NonNull ImageView infoIcon,
      @NonNull RadioButton reasonChangedMind, @NonNull RadioButton reasonNoComputer,
      @NonNull RadioButton reasonNotPrepared, @NonNull RadioButton reasonOther,
      @NonNull RadioGroup reasonRadioGroup, @NonNull RadioButton reasonSchedule,
      @NonNull RadioButton reasonTeacher, @NonNull TextView reasonTitle,
      @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull ToolbarBackButtonBinding toolbar, @NonNull EditText userReason) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.cancellationPolicyInfo = cancellationPolicyInfo;
    this.classData = classData;
    this.footer = footer;
    this.infoIcon = infoIcon;
    this.reasonChangedMind = reasonChangedMind;
    this.reasonNoComputer = reasonNoComputer;
    this.reasonNotPrepared = reasonNotPrepared;
    this.reasonOther = reasonOther;
    this.reasonRadioGroup = reasonRadioGroup;
    this.reasonSchedule = reasonSchedule;
    this.reasonTeacher = reasonTeacher;
    this.reasonTitle = reasonTitle;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.userReason = userReason;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCancelClassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and parentless, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, so bind gets this layout's own root. A true
    // attachToParent needs a non-null parent for the add below.
    View root = inflater.inflate(R.layout.fragment_cancel_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancelClassBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress, so a break leaves the missing view's ID here for the
    // message.
    int id;
    missingId: {
      // Lookups go alphabetically by field name; with several views absent, the first in that
      // order is the one reported.
      id = R.id.arrowIcon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.cancellation_policy_info;
      LinearLayout cancellationPolicyInfo = ViewBindings.findChildViewById(rootView, id);
      if (cancellationPolicyInfo == null) {
        break missingId;
      }

      id = R.id.class_data;
      TextView classData = ViewBindings.findChildViewById(rootView, id);
      if (classData == null) {
        break missingId;
      }

      id = R.id.footer;
      // Looked up as a plain View because the footer is wrapped in its own binding on the next
      // step, not used directly.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Built as soon as the footer view is found. If a later lookup fails, this nested binding is
      // simply dropped.
      FooterCancellationClassBinding binding_footer = FooterCancellationClassBinding.bind(footer);

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.reason_changed_mind;
      RadioButton reasonChangedMind = ViewBindings.findChildViewById(rootView, id);
      if (reasonChangedMind == null) {
        break missingId;
      }

      id = R.id.reason_no_computer;
      RadioButton reasonNoComputer = ViewBindings.findChildViewById(rootView, id);
      if (reasonNoComputer == null) {
        break missingId;
      }

      id = R.id.reason_not_prepared;
      RadioButton reasonNotPrepared = ViewBindings.findChildViewById(rootView, id);
      if (reasonNotPrepared == null) {
        break missingId;
      }

      id = R.id.reason_other;
      RadioButton reasonOther = ViewBindings.findChildViewById(rootView, id);
      if (reasonOther == null) {
        break missingId;
      }

      id = R.id.reasonRadioGroup;
      // Found on its own ID; a missing group stops the checks before reason_schedule and the views
      // after it.
      RadioGroup reasonRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (reasonRadioGroup == null) {
        break missingId;
      }

      id = R.id.reason_schedule;
      RadioButton reasonSchedule = ViewBindings.findChildViewById(rootView, id);
      if (reasonSchedule == null) {
        break missingId;
      }

      id = R.id.reason_teacher;
      RadioButton reasonTeacher = ViewBindings.findChildViewById(rootView, id);
      if (reasonTeacher == null) {
        break missingId;
      }

      id = R.id.reason_title;
      TextView reasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (reasonTitle == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View and handed to ToolbarBackButtonBinding.bind, mirroring how the
      // footer is handled.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBackButtonBinding binding_toolbar = ToolbarBackButtonBinding.bind(toolbar);

      id = R.id.userReason;
      EditText userReason = ViewBindings.findChildViewById(rootView, id);
      if (userReason == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups, including the two nested ones, succeeded. The
      // nested bindings are passed in place of their views.
      return new FragmentCancelClassBinding((FrameLayout) rootView, arrowIcon,
          cancellationPolicyInfo, classData, binding_footer, infoIcon, reasonChangedMind,
          reasonNoComputer, reasonNotPrepared, reasonOther, reasonRadioGroup, reasonSchedule,
          reasonTeacher, reasonTitle, subtitleText, titleText, binding_toolbar, userReason);
    }
    // Only reached via break. Turns the failing numeric ID into its resource name, so a missing
    // userReason is reported by a name ending in id/userReason.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
