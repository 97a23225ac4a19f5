/*
 * Binds the orange incorrect-spelling feedback layout: a LinearLayout root with one required
 * TextView, sFeedbackText. Inflation goes through the three-argument inflate and then bind. bind
 * looks up the text view below the root and either builds the binding or throws with the missing
 * id's resource name.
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

import com.fennotra.news.R;

public final class LayoutSpellingFeedbackIncorrectOrangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sFeedbackText;

  private LayoutSpellingFeedbackIncorrectOrangeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sFeedbackText) {
    this.rootView = rootView;
    this.sFeedbackText = sFeedbackText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpellingFeedbackIncorrectOrangeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Returns a detached view; the caller decides where getRoot() is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpellingFeedbackIncorrectOrangeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated layout root, which is what bind
    // expects; with true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.layout_spelling_feedback_incorrect_orange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpellingFeedbackIncorrectOrangeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.sFeedbackText;
      // The result is cast to TextView on assignment, so a view with this id but of another type
      // throws ClassCastException here, not the missing-view error.
      TextView sFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (sFeedbackText == null) {
        break missingId;
      }

      return new LayoutSpellingFeedbackIncorrectOrangeBinding((LinearLayout) rootView, sFeedbackText);
    }
    // With a single lookup, a failure here always names sFeedbackText, in the resource-name form
    // package:id/sFeedbackText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
