/*
 * Wraps fragment_activity_lab_resource_menu with typed references to its activity list, background
 * and title images, close button, scrolling content and loading view. It also covers the
 * separator, the tint view, and the title and subtitle labels, plus a nested binding for the
 * footer include. inflate builds the tree and passes it to bind, which checks eleven IDs in order
 * and throws on the first missing one. The root must be a ConstraintLayout.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.fennotra.news.R;
import com.fennotra.news.view.custom.LoadingView;

public final class FragmentActivityLabResourceMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView activities;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final LoadingView loadingProgress;

  /**
   * The footer is held as its own binding, and its child views are reached through it. It is the
   * only nested binding in this class.
   */
  @NonNull
  public final FooterItemBinding phFooter;

  /**
   * Typed only as View, so callers get just the base View API for it.
   */
  @NonNull
  public final View separator;

  /**
   * Declared as MaterialTextView, unlike titleLabel, which is a plain TextView, so
   * Material-specific methods are available without a cast.
   */
  @NonNull
  public final MaterialTextView subTitleLabel;

  /**
   * Also a plain View, like separator.
   */
  @NonNull
  public final View tintView;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final TextView titleLabel;

  private FragmentActivityLabResourceMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView activities, @NonNull ImageView backgroundImage,
      @NonNull ImageButton close, @NonNull NestedScrollView content,
      @NonNull LoadingView loadingProgress, @NonNull FooterItemBinding phFooter,
      @NonNull View separator, @NonNull MaterialTextView subTitleLabel, @NonNull View tintView,
      @NonNull ImageView titleImage, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.activities = activities;
    this.backgroundImage = backgroundImage;
    this.close = close;
    this.content = content;
    this.loadingProgress = loadingProgress;
    this.phFooter = phFooter;
    this.separator = separator;
    this.subTitleLabel = subTitleLabel;
    this.tintView = tintView;
    this.titleImage = titleImage;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivityLabResourceMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and its layout_* attributes are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityLabResourceMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params while attaching is decided below. Passing
    // attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_activity_lab_resource_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityLabResourceMenuBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID and report it.
    int id;
    // id is assigned before each lookup, so a break leaves it on the view that was not found.
    // activities is checked first and title_label last, which decides which view is named when
    // several are missing.
    missingId: {
      id = R.id.activities;
      RecyclerView activities = ViewBindings.findChildViewById(rootView, id);
      if (activities == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      LoadingView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.ph_footer;
      View phFooter = ViewBindings.findChildViewById(rootView, id);
      if (phFooter == null) {
        break missingId;
      }
      // Wrapped only after the null check, so the footer binding is never built from a missing
      // view.
      FooterItemBinding binding_phFooter = FooterItemBinding.bind(phFooter);

      id = R.id.separator;
      // Looked up as View, so any view class placed under this ID in the layout passes the check.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.sub_title_label;
      MaterialTextView subTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subTitleLabel == null) {
        break missingId;
      }

      id = R.id.tint_view;
      View tintView = ViewBindings.findChildViewById(rootView, id);
      if (tintView == null) {
        break missingId;
      }

      id = R.id.title_image;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // Reached only when all eleven views are found. The ConstraintLayout cast throws
      // ClassCastException for any other root type.
      return new FragmentActivityLabResourceMenuBinding((ConstraintLayout) rootView, activities,
          backgroundImage, close, content, loadingProgress, binding_phFooter, separator,
          subTitleLabel, tintView, titleImage, titleLabel);
    }
    // The numeric ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
