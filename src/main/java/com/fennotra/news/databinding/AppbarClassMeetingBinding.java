/*
 * Wraps the appbar_class_meeting layout, whose root is an AppBarLayout with no child views
 * exposed. inflate builds the view and hands it to bind, which only checks for null and casts the
 * root.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;

import com.fennotra.news.R;

/**
 * Binds appbar_class_meeting.
 */
public final class AppbarClassMeetingBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  private AppbarClassMeetingBinding(@NonNull AppBarLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarClassMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarClassMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent but is left detached; addView attaches it only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.appbar_class_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarClassMeetingBinding bind(@NonNull View rootView) {
    // No child lookup happens, so a null root and a failed cast are the only ways bind can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AppbarClassMeetingBinding((AppBarLayout) rootView);
  }
}
