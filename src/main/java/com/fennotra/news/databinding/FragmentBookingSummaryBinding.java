/*
 * Collects typed references to the sixteen child views of the fragment_booking_summary layout plus
 * its FrameLayout root. Inflating goes through inflate, which creates the tree and passes it to
 * bind. bind checks each required ID in turn and builds the holder only when all are present.
 * Otherwise it throws, naming the first absent ID. Callers then use the public final fields and
 * never look views up again.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentBookingSummaryBinding implements ViewBinding {
  /**
   * getRoot returns this. bind assumes the layout's top element is a FrameLayout and casts to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView availableCredits;

  @NonNull
  public final TextView cancellationPolicy;

  @NonNull
  public final TextView chosenSlotDescription;

  @NonNull
  public final TextView classFocus;

  @NonNull
  public final LinearLayout classFocusLayout;

  /**
   * Same ID name as the Button close in the booking result layout. Here the lookup is typed as
   * ImageView because only this layout's tree is searched.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView creditsUsed;

  /**
   * Found like any other child. bind sets no adapter or layout manager on it, so callers must do
   * that before it shows rows.
   */
  @NonNull
  public final RecyclerView lessonsDurations;

  @NonNull
  public final TextView minutesClass;

  @NonNull
  public final LinearLayout moreInfoLayout;

  @NonNull
  public final TextView moreLessInfo;

  /**
   * bind reads and changes nothing on this CheckBox; its checked state stays as the layout defines
   * it.
   */
  @NonNull
  public final CheckBox readCancellationPolicy;

  /**
   * The scroll view itself is bound, and views inside it are found too, because each lookup
   * searches the whole subtree under the root.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView teacherAvatar;

  @NonNull
  public final TextView teacherName;

  /**
   * Private, so the only way to get an instance is through bind with all sixteen views non-null.
   */
  private FragmentBookingSummaryBinding(@NonNull FrameLayout rootView,
      @NonNull TextView availableCredits, @NonNull TextView cancellationPolicy,
      @NonNull TextView chosenSlotDescription, @NonNull TextView classFocus,
      @NonNull LinearLayout classFocusLayout, @NonNull ImageView close,
      @NonNull Button continueButton, @NonNull TextView creditsUsed,
      @NonNull RecyclerView lessonsDurations, @NonNull TextView minutesClass,
      @NonNull LinearLayout moreInfoLayout, @NonNull TextView moreLessInfo,
      @NonNull CheckBox readCancellationPolicy, @NonNull NestedScrollView scrollView,
      @NonNull ImageView teacherAvatar, @NonNull TextView teacherName) {
    this.rootView = rootView;
    this.availableCredits = availableCredits;
    this.cancellationPolicy = cancellationPolicy;
    this.chosenSlotDescription = chosenSlotDescription;
    this.classFocus = classFocus;
    this.classFocusLayout = classFocusLayout;
    this.close = close;
    this.continueButton = continueButton;
    this.creditsUsed = creditsUsed;
    this.lessonsDurations = lessonsDurations;
    this.minutesClass = minutesClass;
    this.moreInfoLayout = moreInfoLayout;
    this.moreLessInfo = moreLessInfo;
    this.readCancellationPolicy = readCancellationPolicy;
    this.scrollView = scrollView;
    this.teacherAvatar = teacherAvatar;
    this.teacherName = teacherName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookingSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached with no parent, so the root has no container-supplied
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookingSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach the view, so the returned root is the layout's own top
    // element. When attachToParent is true it is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_booking_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookingSummaryBinding bind(@NonNull View rootView) {
    // Holds the most recent ID tried, so after a break it names the view that was not found.
    int id;
    missingId: {
      // Order follows the field names alphabetically. That order decides which ID appears in the
      // exception when several views are missing at once.
      id = R.id.available_credits;
      TextView availableCredits = ViewBindings.findChildViewById(rootView, id);
      if (availableCredits == null) {
        break missingId;
      }

      id = R.id.cancellation_policy;
      TextView cancellationPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cancellationPolicy == null) {
        break missingId;
      }

      id = R.id.chosen_slot_description;
      TextView chosenSlotDescription = ViewBindings.findChildViewById(rootView, id);
      if (chosenSlotDescription == null) {
        break missingId;
      }

      id = R.id.class_focus;
      TextView classFocus = ViewBindings.findChildViewById(rootView, id);
      if (classFocus == null) {
        break missingId;
      }

      id = R.id.class_focus_layout;
      // A null here stops the checks at class_focus_layout. The views from close onward are then
      // never searched for.
      LinearLayout classFocusLayout = ViewBindings.findChildViewById(rootView, id);
      if (classFocusLayout == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.credits_used;
      TextView creditsUsed = ViewBindings.findChildViewById(rootView, id);
      if (creditsUsed == null) {
        break missingId;
      }

      id = R.id.lessons_durations;
      // The generic lookup infers RecyclerView from the assignment. A view with this ID of another
      // type would fail with a ClassCastException, not with a null.
      RecyclerView lessonsDurations = ViewBindings.findChildViewById(rootView, id);
      if (lessonsDurations == null) {
        break missingId;
      }

      id = R.id.minutes_class;
      TextView minutesClass = ViewBindings.findChildViewById(rootView, id);
      if (minutesClass == null) {
        break missingId;
      }

      id = R.id.more_info_layout;
      LinearLayout moreInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoLayout == null) {
        break missingId;
      }

      id = R.id.more_less_info;
      TextView moreLessInfo = ViewBindings.findChildViewById(rootView, id);
      if (moreLessInfo == null) {
        break missingId;
      }

      id = R.id.read_cancellation_policy;
      CheckBox readCancellationPolicy = ViewBindings.findChildViewById(rootView, id);
      if (readCancellationPolicy == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.teacher_avatar;
      ImageView teacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatar == null) {
        break missingId;
      }

      id = R.id.teacher_name;
      TextView teacherName = ViewBindings.findChildViewById(rootView, id);
      if (teacherName == null) {
        break missingId;
      }

      // Runs only when none of the sixteen checks broke out. The root is cast to FrameLayout here.
      return new FragmentBookingSummaryBinding((FrameLayout) rootView, availableCredits,
          cancellationPolicy, chosenSlotDescription, classFocus, classFocusLayout, close,
          continueButton, creditsUsed, lessonsDurations, minutesClass, moreInfoLayout, moreLessInfo,
          readCancellationPolicy, scrollView, teacherAvatar, teacherName);
    }
    // Reached only via break. The numeric ID is turned into its resource name so the message names
    // the missing view, for instance one ending in id/teacher_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
