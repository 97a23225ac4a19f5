/*
 * Gives typed access to the fragment_booking_confirmation layout, rooted in a LinearLayout. It
 * holds credit and slot texts, a teacher avatar and name, a cancellation policy checkbox, a book
 * button, and a toolbar held as a nested binding. inflate builds the view tree and delegates to
 * bind. bind looks up twelve children by id in a fixed order and throws on the first missing id,
 * so a returned binding has every field set.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentBookingConfirmationBinding implements ViewBinding {
  /**
   * The root is a LinearLayout here, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView availableCredits;

  @NonNull
  public final Button bookClass;

  @NonNull
  public final TextView cancellationPolicy;

  @NonNull
  public final TextView chosenSlotDescription;

  @NonNull
  public final TextView classFocus;

  @NonNull
  public final LinearLayout classFocusLayout;

  @NonNull
  public final TextView creditsUsed;

  @NonNull
  public final TextView minutesClass;

  @NonNull
  public final CheckBox readCancellationPolicy;

  @NonNull
  public final ImageView teacherAvatar;

  @NonNull
  public final TextView teacherName;

  /**
   * Held as a ToolbarBackButtonBinding built in bind from the view with id toolbar, so toolbar
   * widgets are reached through it.
   */
  @NonNull
  public final ToolbarBackButtonBinding toolbar;

  /**
   * Private because bind is the only caller, and it passes views it has already null-checked.
   */
  private FragmentBookingConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView availableCredits, @NonNull Button bookClass,
      @NonNull TextView cancellationPolicy, @NonNull TextView chosenSlotDescription,
      @NonNull TextView classFocus, @NonNull LinearLayout classFocusLayout,
      @NonNull TextView creditsUsed, @NonNull TextView minutesClass,
      @NonNull CheckBox readCancellationPolicy, @NonNull ImageView teacherAvatar,
      @NonNull TextView teacherName, @NonNull ToolbarBackButtonBinding toolbar) {
    this.rootView = rootView;
    this.availableCredits = availableCredits;
    this.bookClass = bookClass;
    this.cancellationPolicy = cancellationPolicy;
    this.chosenSlotDescription = chosenSlotDescription;
    this.classFocus = classFocus;
    this.classFocusLayout = classFocusLayout;
    this.creditsUsed = creditsUsed;
    this.minutesClass = minutesClass;
    this.readCancellationPolicy = readCancellationPolicy;
    this.teacherAvatar = teacherAvatar;
    this.teacherName = teacherName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookingConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root; with no parent, no layout params are created for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookingConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would otherwise return parent, and bind must
    // receive this layout's root.
    View root = inflater.inflate(R.layout.fragment_booking_confirmation, parent, false);
    // parent is dereferenced here, so it must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookingConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check below lands after this block with id still holding the lookup that
    // failed. For example, a layout lacking book_class throws with that id, and nothing after it
    // is searched.
    missingId: {
      id = R.id.available_credits;
      TextView availableCredits = ViewBindings.findChildViewById(rootView, id);
      if (availableCredits == null) {
        break missingId;
      }

      id = R.id.book_class;
      Button bookClass = ViewBindings.findChildViewById(rootView, id);
      if (bookClass == null) {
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
      LinearLayout classFocusLayout = ViewBindings.findChildViewById(rootView, id);
      if (classFocusLayout == null) {
        break missingId;
      }

      id = R.id.credits_used;
      TextView creditsUsed = ViewBindings.findChildViewById(rootView, id);
      if (creditsUsed == null) {
        break missingId;
      }

      id = R.id.minutes_class;
      TextView minutesClass = ViewBindings.findChildViewById(rootView, id);
      if (minutesClass == null) {
        break missingId;
      }

      id = R.id.read_cancellation_policy;
      CheckBox readCancellationPolicy = ViewBindings.findChildViewById(rootView, id);
      if (readCancellationPolicy == null) {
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

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is turned into its nested binding only after its null check.
      ToolbarBackButtonBinding toolbarBinding = ToolbarBackButtonBinding.bind(toolbar);

      // Reached once all twelve lookups succeed; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new FragmentBookingConfirmationBinding((LinearLayout) rootView, availableCredits,
          bookClass, cancellationPolicy, chosenSlotDescription, classFocus, classFocusLayout,
          creditsUsed, minutesClass, readCancellationPolicy, teacherAvatar, teacherName,
          toolbarBinding);
    }
    // Converts the id to a resource name like com.fennotra.news:id/book_class so the error names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
