/*
 * Wraps the empty spelling item layout, which has no child views to look up, so bind only checks
 * the root and casts it to FrameLayout. inflate builds the view from item_spelling_empty and, when
 * asked, attaches it to parent by hand.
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
 * View binding for R.layout.item_spelling_empty.
 */
public final class ItemSpellingEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemSpellingEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpellingEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpellingEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_spelling_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpellingEmptyBinding bind(@NonNull View rootView) {
    // A null rootView fails here, before the cast, with a NullPointerException whose message is
    // rootView; a root of any other class throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemSpellingEmptyBinding((FrameLayout) rootView);
  }
}
