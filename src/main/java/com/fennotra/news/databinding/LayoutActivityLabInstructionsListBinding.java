/*
 * Binds the lab instruction list layout, whose root is itself a RecyclerView; inflate builds the
 * tree and bind wraps it without searching for children.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fennotra.news.R;

public final class LayoutActivityLabInstructionsListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView instructions;

  private LayoutActivityLabInstructionsListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView instructions) {
    this.rootView = rootView;
    this.instructions = instructions;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityLabInstructionsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityLabInstructionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_activity_lab_instructions_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityLabInstructionsListBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message "rootView", not later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // instructions and rootView end up as the same RecyclerView object, so setting an adapter or
    // layout manager through either field affects the other; a root of another type throws
    // ClassCastException here.
    RecyclerView instructions = (RecyclerView) rootView;

    return new LayoutActivityLabInstructionsListBinding((RecyclerView) rootView, instructions);
  }
}
