/*
 * Wraps the layout_spelling_feedback_correct_green layout, whose root is a LinearLayout with no
 * child views exposed. The inflate overloads inflate it and defer to bind, which only checks and
 * casts the root, so callers reach its content only through getRoot().
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennotra.news.R;

public final class LayoutSpellingFeedbackCorrectGreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutSpellingFeedbackCorrectGreenBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpellingFeedbackCorrectGreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpellingFeedbackCorrectGreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root rather than the parent; attaching
    // happens below when requested.
    View root = inflater.inflate(R.layout.layout_spelling_feedback_correct_green, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpellingFeedbackCorrectGreenBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException naming rootView; a non-null root that is
    // not a LinearLayout fails on the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutSpellingFeedbackCorrectGreenBinding((LinearLayout) rootView);
  }
}
