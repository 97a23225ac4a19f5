/*
 * Wraps the activity-lab filter sheet: a LinearLayout root with three Buttons, a container
 * LinearLayout, an ExpandableLayout and a MaterialButton for filtering by type. inflate builds the
 * layout and passes its root to bind. bind looks up the six views in declaration order. The first
 * one missing aborts with a NullPointerException carrying its resource name, so a returned binding
 * has every field set.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennotra.news.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * View binding for R.layout.fragment_bottom_sheet_activity_lab_filters, whose root must be a
 * LinearLayout.
 */
public final class FragmentBottomSheetActivityLabFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button alFiltersApply;

  @NonNull
  public final Button alFiltersBack;

  @NonNull
  public final Button alFiltersClearAll;

  @NonNull
  public final LinearLayout alFiltersContainer;

  /**
   * An ExpandableLayout from the net.cachapa library. The typed assignment in bind throws
   * ClassCastException if the view at al_filters_layout is of another class.
   */
  @NonNull
  public final ExpandableLayout alFiltersLayout;

  @NonNull
  public final MaterialButton alFilterByType;

  private FragmentBottomSheetActivityLabFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull Button alFiltersApply, @NonNull Button alFiltersBack,
      @NonNull Button alFiltersClearAll, @NonNull LinearLayout alFiltersContainer,
      @NonNull ExpandableLayout alFiltersLayout, @NonNull MaterialButton alFilterByType) {
    this.rootView = rootView;
    this.alFiltersApply = alFiltersApply;
    this.alFiltersBack = alFiltersBack;
    this.alFiltersClearAll = alFiltersClearAll;
    this.alFiltersContainer = alFiltersContainer;
    this.alFiltersLayout = alFiltersLayout;
    this.alFilterByType = alFilterByType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetActivityLabFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while the root stays detached; addView joins it only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_activity_lab_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetActivityLabFiltersBinding bind(@NonNull View rootView) {
    // Each required view resets id before its lookup, so a failed check reports that view.
    int id;
    // break missingId jumps past the return to the throw. If al_filters_apply and al_filters_back
    // are present but al_filters_clear_all is absent, id ends as R.id.al_filters_clear_all and the
    // remaining three lookups are skipped.
    missingId: {
      id = R.id.al_filters_apply;
      Button alFiltersApply = ViewBindings.findChildViewById(rootView, id);
      if (alFiltersApply == null) {
        break missingId;
      }
      id = R.id.al_filters_back;
      Button alFiltersBack = ViewBindings.findChildViewById(rootView, id);
      if (alFiltersBack == null) {
        break missingId;
      }
      id = R.id.al_filters_clear_all;
      Button alFiltersClearAll = ViewBindings.findChildViewById(rootView, id);
      if (alFiltersClearAll == null) {
        break missingId;
      }
      id = R.id.al_filters_container;
      LinearLayout alFiltersContainer = ViewBindings.findChildViewById(rootView, id);
      if (alFiltersContainer == null) {
        break missingId;
      }
      id = R.id.al_filters_layout;
      ExpandableLayout alFiltersLayout = ViewBindings.findChildViewById(rootView, id);
      if (alFiltersLayout == null) {
        break missingId;
      }
      id = R.id.al_filter_by_type;
      MaterialButton alFilterByType = ViewBindings.findChildViewById(rootView, id);
      if (alFilterByType == null) {
        break missingId;
      }
      // Reached only after all six lookups succeed. The root cast requires a LinearLayout root.
      return new FragmentBottomSheetActivityLabFiltersBinding((LinearLayout) rootView, alFiltersApply,
          alFiltersBack, alFiltersClearAll, alFiltersContainer, alFiltersLayout, alFilterByType);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
