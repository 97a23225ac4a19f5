/*
 * Binds the availability filter sheet's close icon, clear-filters text, tab strip, pager and
 * show-teachers button into one object. bind checks the five ids in order and fails fast on the
 * first one not found, so a partly broken layout never yields a holder. Both inflate overloads
 * delegate to bind after inflating. The tab layout and the pager come back as separate fields, and
 * nothing in this class links them.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.fennotra.news.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds fragment_filter_availability: the teachers' availability filter sheet.
 */
public final class FragmentFilterAvailabilityBinding implements ViewBinding {
  /**
   * The tree's root, cast to LinearLayout in bind; getRoot hands back this same instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView clearFilters;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final Button showTeachers;

  private FragmentFilterAvailabilityBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull TextView clearFilters, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull Button showTeachers) {
    this.rootView = rootView;
    this.close = close;
    this.clearFilters = clearFilters;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.showTeachers = showTeachers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterAvailabilityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the caller must add getRoot
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterAvailabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_filter_availability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterAvailabilityBinding bind(@NonNull View rootView) {
    // The first required view not found is named in the error below.
    int id;
    missingId: {
      id = R.id.close;
      // findChildViewById walks the root's children and their subtrees, never the root itself. If
      // an id occurs more than once, it returns the first match in child order.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      id = R.id.clear_filters;
      TextView clearFilters = ViewBindings.findChildViewById(rootView, id);
      if (clearFilters == null) {
        break missingId;
      }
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
      id = R.id.show_teachers;
      Button showTeachers = ViewBindings.findChildViewById(rootView, id);
      if (showTeachers == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, even when
      // every child was found.
      return new FragmentFilterAvailabilityBinding((LinearLayout) rootView, close, clearFilters, tabLayout, viewPager, showTeachers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
