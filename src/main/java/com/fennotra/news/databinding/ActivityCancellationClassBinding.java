/*
 * Binds the activity_cancellation_class layout, whose FrameLayout root holds a single
 * FragmentContainerView under the id nav_host_fragment. Both inflate overloads end in bind, which
 * looks that view up and either constructs the binding or throws a NullPointerException naming the
 * id.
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

public final class ActivityCancellationClassBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Uses the same id as the booking layout, but the lookup is scoped to this rootView, so each
   * binding gets the container from its own hierarchy.
   */
  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityCancellationClassBinding(@NonNull FrameLayout rootView,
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
  public static ActivityCancellationClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancellationClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the root itself. parent, when given, only shapes the
    // root's layout params until addView below attaches it.
    View root = inflater.inflate(R.layout.activity_cancellation_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancellationClassBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A null result breaks to the error path with id still equal to nav_host_fragment.
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // The cast to FrameLayout is unchecked, so a different root type throws ClassCastException.
      return new ActivityCancellationClassBinding((FrameLayout) rootView, navHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
