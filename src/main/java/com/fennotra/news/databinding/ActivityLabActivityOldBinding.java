/*
 * Binds the activity_lab_activity_old layout, rooted in a ConstraintLayout, to a FrameLayout under
 * fragmentContainer and a LoadingView under vLoading. bind finds the container first and the
 * loading view second. It constructs the binding only when both are present; otherwise it throws
 * with the first missing id.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.fennotra.news.view.custom.LoadingView;

public final class ActivityLabActivityOldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * The view found under vLoading is cast to LoadingView on assignment in bind, so a different
   * view type there fails inside bind.
   */
  @NonNull
  public final LoadingView vLoading;

  private ActivityLabActivityOldBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull LoadingView vLoading) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.vLoading = vLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLabActivityOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLabActivityOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_lab_activity_old, parent, false);
    // attachToParent true adds the root to parent after inflation, so parent must then be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLabActivityOldBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the message: if both views are missing, fragmentContainer is the one
    // reported.
    missingId: {
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.vLoading;
      LoadingView vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check.
      return new ActivityLabActivityOldBinding((ConstraintLayout) rootView, fragmentContainer,
          vLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
