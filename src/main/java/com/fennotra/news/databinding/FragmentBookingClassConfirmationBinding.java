/*
 * Wraps the root of the fragment_booking_class_confirmation layout, a FrameLayout, with no typed
 * child fields, so bind only checks and casts the root.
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

public final class FragmentBookingClassConfirmationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentBookingClassConfirmationBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookingClassConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookingClassConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation so that bind gets the new root rather than parent.
    View root = inflater.inflate(R.layout.fragment_booking_class_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookingClassConfirmationBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the one place a null root is rejected, before
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a FrameLayout.
    return new FragmentBookingClassConfirmationBinding((FrameLayout) rootView);
  }
}
