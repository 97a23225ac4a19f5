/*
 * Wraps the layout_simple_hint_instruction_activity_lab_old layout, whose root is a single
 * TextView with no child views exposed. Both inflate overloads end in bind, which only null-checks
 * and casts the root, so the binding is just a typed handle on that one view, reached through
 * getRoot().
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennotra.news.R;

public final class LayoutSimpleHintInstructionActivityLabOldBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LayoutSimpleHintInstructionActivityLabOldBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSimpleHintInstructionActivityLabOldBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSimpleHintInstructionActivityLabOldBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // stays false here so inflate returns the layout's own root, and attachToParent is applied
    // separately below.
    View root = inflater.inflate(R.layout.layout_simple_hint_instruction_activity_lab_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSimpleHintInstructionActivityLabOldBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    return new LayoutSimpleHintInstructionActivityLabOldBinding((TextView) rootView);
  }
}
