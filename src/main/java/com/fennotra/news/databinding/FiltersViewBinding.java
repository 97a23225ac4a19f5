/*
 * Holds typed references to the views of the filters_view layout. inflate builds the layout,
 * optionally adds it to a parent, and then calls bind, which looks up each child by id. vApply,
 * vClearAll, vFilters and vFiltersContainer are required, and the first one missing throws a
 * NullPointerException naming its id. vBackButton and vBackground may be null.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FiltersViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button vApply;

  @Nullable
  public final ImageButton vBackButton;

  @Nullable
  public final FrameLayout vBackground;

  @NonNull
  public final TextView vClearAll;

  @NonNull
  public final LinearLayout vFilters;

  @NonNull
  public final FrameLayout vFiltersContainer;

  private FiltersViewBinding(@NonNull FrameLayout rootView, @NonNull Button vApply,
      @Nullable ImageButton vBackButton, @Nullable FrameLayout vBackground,
      @NonNull TextView vClearAll, @NonNull LinearLayout vFilters,
      @NonNull FrameLayout vFiltersContainer) {
    this.rootView = rootView;
    this.vApply = vApply;
    this.vBackButton = vBackButton;
    this.vBackground = vBackground;
    this.vClearAll = vClearAll;
    this.vFilters = vFilters;
    this.vFiltersContainer = vFiltersContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FiltersViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FiltersViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so bind receives the
    // layout's own root and not the parent. When attachToParent is true, parent must be non-null,
    // or addView throws.
    View root = inflater.inflate(R.layout.filters_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FiltersViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing required view can be reported below.
    int id;
    missingId: {
      id = R.id.vApply;
      Button vApply = ViewBindings.findChildViewById(rootView, id);
      if (vApply == null) {
        break missingId;
      }

      // vBackButton and vBackground are optional
      ImageButton vBackButton = ViewBindings.findChildViewById(rootView, R.id.vBackButton);

      FrameLayout vBackground = ViewBindings.findChildViewById(rootView, R.id.vBackground);

      id = R.id.vClearAll;
      TextView vClearAll = ViewBindings.findChildViewById(rootView, id);
      if (vClearAll == null) {
        break missingId;
      }

      id = R.id.vFilters;
      LinearLayout vFilters = ViewBindings.findChildViewById(rootView, id);
      if (vFilters == null) {
        break missingId;
      }

      id = R.id.vFiltersContainer;
      FrameLayout vFiltersContainer = ViewBindings.findChildViewById(rootView, id);
      if (vFiltersContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws a ClassCastException.
      return new FiltersViewBinding((FrameLayout) rootView, vApply, vBackButton, vBackground,
          vClearAll, vFilters, vFiltersContainer);
    }
    // id still holds the value set just before the failing lookup, so the message names that view,
    // for example in the form package:id/vClearAll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
