/*
 * Wraps the activity_booking_class layout: a FrameLayout root holding one FragmentContainerView
 * found under nav_host_fragment. inflate loads the layout and bind checks that this single child
 * exists, returning the binding or throwing with the id's resource name.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class ActivityBookingClassBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set only when bind found the view, so it is never null on a built instance.
   */
  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityBookingClassBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookingClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookingClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the FrameLayout root, with parent used only for
    // layout params. attachToParent true then adds the root to parent, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_booking_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookingClassBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the thrown message can only name nav_host_fragment.
    missingId: {
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      return new ActivityBookingClassBinding((FrameLayout) rootView, navHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
