/*
 * Wraps the filter item layout, whose root view is itself the CheckBox, so the binding does no
 * child lookups and exposes only getRoot. Only the three-argument inflate is offered, so callers
 * always give a parent and an attach flag.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennotra.news.R;

/**
 * View binding for R.layout.item_activity_lab_filter, whose root is the type's CheckBox.
 */
public final class ItemActivityLabFilterBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  private ItemActivityLabFilterBinding(@NonNull CheckBox rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityLabFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_activity_lab_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityLabFilterBinding bind(@NonNull View rootView) {
    // A null rootView fails here with a NullPointerException whose message is rootView; a root
    // that is not a CheckBox fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemActivityLabFilterBinding((CheckBox) rootView);
  }
}
