/*
 * Binds layout_info_match_task: a LinearLayout root holding a FlexboxLayout, a MaterialButton and
 * a LinearLayout, each looked up by id. bind resolves them in the order imAnswers, imConfirm,
 * imQuestions and throws a NullPointerException naming the first absent id. The inflate overloads
 * create the root and then pass it to bind.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;

import com.fennotra.news.R;

/**
 * Binds layout_info_match_task.
 */
public final class LayoutInfoMatchTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexboxLayout imAnswers;

  @NonNull
  public final MaterialButton imConfirm;

  @NonNull
  public final LinearLayout imQuestions;

  private LayoutInfoMatchTaskBinding(@NonNull LinearLayout rootView, @NonNull FlexboxLayout imAnswers, @NonNull MaterialButton imConfirm, @NonNull LinearLayout imQuestions) {
    this.rootView = rootView;
    this.imAnswers = imAnswers;
    this.imConfirm = imConfirm;
    this.imQuestions = imQuestions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInfoMatchTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container, leaving the caller to add the root wherever it
    // is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInfoMatchTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets its type supply the LayoutParams, while
    // attachToParent alone decides whether addView runs.
    View root = inflater.inflate(R.layout.layout_info_match_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInfoMatchTaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imAnswers;
      // findChildViewById is generic, so the FlexboxLayout type comes from this variable's
      // declared type; a view of another class under this id would fail with ClassCastException.
      FlexboxLayout imAnswers = ViewBindings.findChildViewById(rootView, id);
      if (imAnswers == null) {
        break missingId;
      }

      id = R.id.imConfirm;
      MaterialButton imConfirm = ViewBindings.findChildViewById(rootView, id);
      if (imConfirm == null) {
        break missingId;
      }

      id = R.id.imQuestions;
      LinearLayout imQuestions = ViewBindings.findChildViewById(rootView, id);
      if (imQuestions == null) {
        break missingId;
      }

      return new LayoutInfoMatchTaskBinding((LinearLayout) rootView, imAnswers, imConfirm, imQuestions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
