/*
 * Binds a layout whose root is a DrawerLayout holding an included toolbar, a TabLayout and a
 * ViewPager. Either inflate overload inflates the layout and hands the root to bind. bind checks
 * the required children in a fixed order and builds the binding only when all are found. The
 * toolbar is kept as its own nested ToolbarBinding rather than as a raw view.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fennotra.news.R;

public final class LayoutSlidingTabsContainerWithSideNavBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final DrawerLayout vDrawer;

  @NonNull
  public final TabLayout vSlidingTabs;

  @NonNull
  public final ViewPager viewpager;

  private LayoutSlidingTabsContainerWithSideNavBinding(@NonNull DrawerLayout rootView,
      @NonNull ToolbarBinding toolbar, @NonNull DrawerLayout vDrawer,
      @NonNull TabLayout vSlidingTabs, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vDrawer = vDrawer;
    this.vSlidingTabs = vSlidingTabs;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSlidingTabsContainerWithSideNavBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for a view with no parent and no attachment; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSlidingTabsContainerWithSideNavBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_sliding_tabs_container_with_side_nav, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSlidingTabsContainerWithSideNavBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      View toolbar;
      id = R.id.toolbar;
      toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The found toolbar view goes to ToolbarBinding.bind at once, before vSlidingTabs and
      // viewpager are checked, and the field keeps that nested binding.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The drawer is the root view itself, so it comes from a cast rather than a lookup and can
      // never trigger the missing-view error; vDrawer and getRoot() hold the same object.
      DrawerLayout vDrawer = (DrawerLayout) rootView;

      id = R.id.vSlidingTabs;
      TabLayout vSlidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (vSlidingTabs == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new LayoutSlidingTabsContainerWithSideNavBinding((DrawerLayout) rootView, binding_toolbar,
          vDrawer, vSlidingTabs, viewpager);
    }
    // id still holds the last value assigned before the break, so the message names the first
    // missing view in lookup order. For example, a layout lacking both vSlidingTabs and viewpager
    // reports only vSlidingTabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
