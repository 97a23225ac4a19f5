/*
 * Binds the activity lab toolbar, a ConstraintLayout root with a title icon, an underlined title
 * text and a close button. bind treats the root itself as the title container and looks up the
 * other three views beneath it in order. It throws with the first missing id's resource name. Both
 * inflate overloads end in bind, so every path gets the same checks.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.fennotra.news.view.custom.UnderlineTextView;

public final class LayoutToolbarActivityLabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the root in bind, so this field and getRoot() refer to the same view.
   */
  @NonNull
  public final ConstraintLayout alTaskTitleContainer;

  @NonNull
  public final ImageView alTaskTitleIcon;

  @NonNull
  public final UnderlineTextView alTaskTitleText;

  @NonNull
  public final ImageButton closeIcon;

  private LayoutToolbarActivityLabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alTaskTitleContainer, @NonNull ImageView alTaskTitleIcon,
      @NonNull UnderlineTextView alTaskTitleText, @NonNull ImageButton closeIcon) {
    this.rootView = rootView;
    this.alTaskTitleContainer = alTaskTitleContainer;
    this.alTaskTitleIcon = alTaskTitleIcon;
    this.alTaskTitleText = alTaskTitleText;
    this.closeIcon = closeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarActivityLabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarActivityLabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the return value; the parent only provides layout params
    // until the optional addView below.
    View root = inflater.inflate(R.layout.layout_toolbar_activity_lab, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarActivityLabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The container is the root itself, so it comes from a cast rather than a lookup and cannot
      // trigger the missing-view error; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout alTaskTitleContainer = (ConstraintLayout) rootView;

      id = R.id.alTaskTitleIcon;
      ImageView alTaskTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (alTaskTitleIcon == null) {
        break missingId;
      }

      id = R.id.alTaskTitleText;
      // UnderlineTextView is the custom class from view.custom; a plain TextView under this id
      // fails the cast on assignment.
      UnderlineTextView alTaskTitleText = ViewBindings.findChildViewById(rootView, id);
      if (alTaskTitleText == null) {
        break missingId;
      }

      // The layout id is close_icon while the field is closeIcon; error messages use the layout
      // name.
      id = R.id.close_icon;
      ImageButton closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      return new LayoutToolbarActivityLabBinding((ConstraintLayout) rootView, alTaskTitleContainer,
          alTaskTitleIcon, alTaskTitleText, closeIcon);
    }
    // Example: if both alTaskTitleText and close_icon are absent, the break happens at
    // alTaskTitleText and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
