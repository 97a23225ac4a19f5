/*
 * Wraps the fragment_bottom_sheet_activity_lab_feedback layout, a LinearLayout root holding a
 * continue button, a description and a title. inflate creates the tree and bind finds the three
 * children by ID. The holder is built only if all three exist; otherwise bind throws, naming the
 * first missing ID.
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

import com.google.android.material.button.MaterialButton;
import com.fennotra.news.R;

public final class FragmentBottomSheetActivityLabFeedbackBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to LinearLayout, so a different root type
   * fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as MaterialButton, so callers get Material button methods without casting.
   */
  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  /**
   * Private; instances only come from bind once all three children were found.
   */
  private FragmentBottomSheetActivityLabFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton continueButton, @NonNull TextView description,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetActivityLabFeedbackBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetActivityLabFeedbackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. The inflater never attaches, and the add below
    // happens only if requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_activity_lab_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetActivityLabFeedbackBinding bind(@NonNull View rootView) {
    // Stays set to the last ID tried, which lets the failure path name the missing child.
    int id;
    missingId: {
      // Checked first, so a layout missing both continue_button and title reports continue_button.
      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentBottomSheetActivityLabFeedbackBinding((LinearLayout) rootView,
          continueButton, description, title);
    }
    // Only reached via break; converts the failing ID to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
