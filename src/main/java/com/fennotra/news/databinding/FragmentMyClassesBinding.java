/*
 * Assembles the my-classes screen from two included layouts and a tab strip over a pager. bind
 * finds the toolbar and header roots and wraps each in its own binding the moment it is found,
 * then finds the tab layout and the pager. The holder is built only if all four ids resolve, and
 * the root must be a LinearLayout.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.fennotra.news.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds fragment_my_classes: the my-classes tabs (upcoming, past, cancelled).
 */
public final class FragmentMyClassesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding built from the view with id R.id.toolbar, not that view itself.
   */
  @NonNull
  public final ToolbarRedesignBinding toolbar;

  @NonNull
  public final LayoutClassesHeaderBinding header;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentMyClassesBinding(@NonNull LinearLayout rootView, @NonNull ToolbarRedesignBinding toolbar, @NonNull LayoutClassesHeaderBinding header, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.header = header;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyClassesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_classes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyClassesBinding bind(@NonNull View rootView) {
    // The first required view not found is named in the error below.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbarRoot = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRoot == null) {
        break missingId;
      }
      // Binding the included toolbar right away means a failure inside ToolbarRedesignBinding.bind
      // surfaces before header, tab_layout or view_pager are checked. Such a failure is not
      // reported through the missing-id message below.
      ToolbarRedesignBinding toolbar = ToolbarRedesignBinding.bind(toolbarRoot);
      id = R.id.header;
      View headerRoot = ViewBindings.findChildViewById(rootView, id);
      if (headerRoot == null) {
        break missingId;
      }
      // Same treatment for the header: the view with id R.id.header is the root handed to
      // LayoutClassesHeaderBinding.bind.
      LayoutClassesHeaderBinding header = LayoutClassesHeaderBinding.bind(headerRoot);
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Only the nested bindings are kept; the toolbar and header root views are not stored as
      // fields here.
      return new FragmentMyClassesBinding((LinearLayout) rootView, toolbar, header, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
