/*
 * Binds the private_classes_activity layout to typed fields. inflate builds the view tree and
 * hands its root to bind. bind looks up each required child by id, wraps the toolbar view in its
 * own ToolbarBinding and stores everything in one instance whose fields are all final. The root
 * must be a DrawerLayout and is exposed both through getRoot and as vDrawer. Lookups happen only
 * once, at bind time, so views added or replaced later are not reflected in the fields.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fennotra.news.R;

public final class PrivateClassesActivityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Button launchTestUI;

  @NonNull
  public final Button testClassButton;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Same object as rootView; bind casts the root rather than searching for it.
   */
  @NonNull
  public final DrawerLayout vDrawer;

  @NonNull
  public final TabLayout vSlidingTabs;

  @NonNull
  public final ViewPager vViewPager;

  private PrivateClassesActivityBinding(@NonNull DrawerLayout rootView,
      @NonNull Button launchTestUI, @NonNull Button testClassButton,
      @NonNull ToolbarBinding toolbar, @NonNull DrawerLayout vDrawer,
      @NonNull TabLayout vSlidingTabs, @NonNull ViewPager vViewPager) {
    this.rootView = rootView;
    this.launchTestUI = launchTestUI;
    this.testClassButton = testClassButton;
    this.toolbar = toolbar;
    this.vDrawer = vDrawer;
    this.vSlidingTabs = vSlidingTabs;
    this.vViewPager = vViewPager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateClassesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateClassesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below so that bind always gets the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.private_classes_activity, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateClassesActivityBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.launchTestUI;
      // findChildViewById searches below the root, and the typed assignment casts its result. A
      // view with this id but another class fails with ClassCastException rather than the
      // missing-view error.
      Button launchTestUI = ViewBindings.findChildViewById(rootView, id);
      if (launchTestUI == null) {
        break missingId;
      }

      id = R.id.testClassButton;
      Button testClassButton = ViewBindings.findChildViewById(rootView, id);
      if (testClassButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View vToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vToolbar == null) {
        break missingId;
      }
      // The toolbar's children are reached through this nested binding rather than looked up here.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(vToolbar);

      // There is no lookup for the drawer: a root of any class other than DrawerLayout throws
      // ClassCastException.
      DrawerLayout vDrawer = (DrawerLayout) rootView;

      id = R.id.vSlidingTabs;
      TabLayout vSlidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (vSlidingTabs == null) {
        break missingId;
      }

      id = R.id.vViewPager;
      ViewPager vViewPager = ViewBindings.findChildViewById(rootView, id);
      if (vViewPager == null) {
        break missingId;
      }

      return new PrivateClassesActivityBinding((DrawerLayout) rootView, launchTestUI,
          testClassButton, binding_toolbar, vDrawer, vSlidingTabs, vViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Checks run in field order, so if both testClassButton and vViewPager are absent, only
    // testClassButton is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
