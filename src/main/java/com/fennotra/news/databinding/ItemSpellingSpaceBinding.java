/*
 * Wraps the item_spelling_space layout, whose binding has no child fields: only the FrameLayout
 * root is kept. The inflate overloads and bind let this layout be created and handled the same way
 * as the other item bindings.
 */
package com.fennotra.news.databinding;

import android.widget.FrameLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennotra.news.R;

/**
 * View binding for R.layout.item_spelling_space.
 */
public final class ItemSpellingSpaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemSpellingSpaceBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpellingSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpellingSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_spelling_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpellingSpaceBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check; casting null does not throw, so without it a
    // null root would be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemSpellingSpaceBinding((FrameLayout) rootView);
  }
}
