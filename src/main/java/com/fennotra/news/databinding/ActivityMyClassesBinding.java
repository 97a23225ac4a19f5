/*
 * Inflates activity_my_classes and keeps typed references to its FrameLayout root and its
 * nav_host_fragment container. The inflate overloads lead to bind, which looks the container up
 * and builds the binding. If the layout lacks the container, bind throws a NullPointerException
 * naming the missing id instead of returning a partly filled binding.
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

/**
 * Binds activity_my_classes: the host of my_classes_nav_graph.
 */
public final class ActivityMyClassesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityMyClassesBinding(@NonNull FrameLayout rootView, @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyClassesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so that bind sees the layout root and not
    // the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_classes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyClassesBinding bind(@NonNull View rootView) {
    // The first required view not found is named in the error below.
    int id;
    // A failed lookup breaks out of this labelled block to the code that throws; a successful one
    // returns from within it.
    missingId: {
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // Casting to FrameLayout requires that root type in the layout; another type throws
      // ClassCastException here.
      return new ActivityMyClassesBinding((FrameLayout) rootView, navHostFragment);
    }
    // Turns the numeric id into its readable package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
