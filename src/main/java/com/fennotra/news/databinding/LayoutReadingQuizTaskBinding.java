/*
 * Binds layout_reading_quiz_task: a LinearLayout root with a LinearLayout, a MaterialButton and a
 * TextView found by id. bind checks them in the order rqAnswers, rqConfirm, rqTaskTitle and throws
 * on the first missing one with its resource name, so every field of a returned binding is set.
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

/**
 * Binds layout_reading_quiz_task.
 */
public final class LayoutReadingQuizTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rqAnswers;

  @NonNull
  public final MaterialButton rqConfirm;

  @NonNull
  public final TextView rqTaskTitle;

  private LayoutReadingQuizTaskBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rqAnswers, @NonNull MaterialButton rqConfirm, @NonNull TextView rqTaskTitle) {
    this.rootView = rootView;
    this.rqAnswers = rqAnswers;
    this.rqConfirm = rqConfirm;
    this.rqTaskTitle = rqTaskTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadingQuizTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root; use the three-argument overload when a container should shape the
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadingQuizTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_reading_quiz_task, parent, false);
    if (attachToParent) {
      // addView on a null parent would throw, so attachToParent true requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadingQuizTaskBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the lookup that failed; for example, a missing rqConfirm reaches the
    // error path with id equal to R.id.rqConfirm.
    missingId: {
      id = R.id.rqAnswers;
      LinearLayout rqAnswers = ViewBindings.findChildViewById(rootView, id);
      if (rqAnswers == null) {
        break missingId;
      }

      id = R.id.rqConfirm;
      MaterialButton rqConfirm = ViewBindings.findChildViewById(rootView, id);
      if (rqConfirm == null) {
        break missingId;
      }

      id = R.id.rqTaskTitle;
      TextView rqTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (rqTaskTitle == null) {
        break missingId;
      }

      // rqAnswers and the root are both LinearLayouts; the root comes from the cast, and rqAnswers
      // from the lookup under it.
      return new LayoutReadingQuizTaskBinding((LinearLayout) rootView, rqAnswers, rqConfirm, rqTaskTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
