/*
 * Keeps the FrameLayout root of layout_meeting_user_view with no child fields, so callers reach
 * its contents only through getRoot. inflate builds the view, and bind rejects a null root and
 * casts it.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennotra.news.R;

/**
 * Binds layout_meeting_user_view.
 */
public final class LayoutMeetingUserViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutMeetingUserViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeetingUserViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeetingUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when supplied, only provides LayoutParams; the flag below decides whether the
    // view is also added to it, which then requires the parent to be non-null.
    View root = inflater.inflate(R.layout.layout_meeting_user_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeetingUserViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than FrameLayout throws ClassCastException here.
    return new LayoutMeetingUserViewBinding((FrameLayout) rootView);
  }
}
