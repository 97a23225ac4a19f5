/*
 * Binds an info-match layout with a ConstraintLayout root. Three included sections are each
 * wrapped in their own binding: a title toolbar, a task section and a word card. The plain views
 * are a FrameLayout container, a LoadingView and a ScrollView. Both inflate overloads end in bind,
 * which resolves these six ids in a fixed order and builds the object only when all are present.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.fennotra.news.view.custom.LoadingView;

public final class FragmentInfoMatchMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutToolbarActivityLabBinding alTaskTitleContainer;

  /**
   * This FrameLayout is kept as a raw view, and none of its children are referenced by this
   * binding.
   */
  @NonNull
  public final FrameLayout imMainResourceFragmentContainer;

  @NonNull
  public final LayoutInfoMatchTaskBinding imTask;

  /**
   * The word card section is wrapped with FragmentDialogWordCardBinding, so the fields of that
   * binding class give access to this included copy.
   */
  @NonNull
  public final FragmentDialogWordCardBinding imWordCard;

  @NonNull
  public final LoadingView loadingSendProgress;

  @NonNull
  public final ScrollView scrollView;

  private FragmentInfoMatchMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutToolbarActivityLabBinding alTaskTitleContainer,
      @NonNull FrameLayout imMainResourceFragmentContainer, @NonNull LayoutInfoMatchTaskBinding imTask,
      @NonNull FragmentDialogWordCardBinding imWordCard,
      @NonNull LoadingView loadingSendProgress, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.alTaskTitleContainer = alTaskTitleContainer;
    this.imMainResourceFragmentContainer = imMainResourceFragmentContainer;
    this.imTask = imTask;
    this.imWordCard = imWordCard;
    this.loadingSendProgress = loadingSendProgress;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoMatchMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoMatchMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate overloads, the parent only supplies layout params, and addView needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_info_match_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoMatchMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.alTaskTitleContainer;
      View alTaskTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (alTaskTitleContainer == null) {
        break missingId;
      }
      // The toolbar binding is built from the found view right away, before the container, task
      // and word card lookups.
      LayoutToolbarActivityLabBinding binding_alTaskTitleContainer = LayoutToolbarActivityLabBinding.bind(alTaskTitleContainer);

      id = R.id.imMainResourceFragmentContainer;
      FrameLayout imMainResourceFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (imMainResourceFragmentContainer == null) {
        break missingId;
      }

      id = R.id.imTask;
      View imTask = ViewBindings.findChildViewById(rootView, id);
      if (imTask == null) {
        break missingId;
      }
      LayoutInfoMatchTaskBinding binding_imTask = LayoutInfoMatchTaskBinding.bind(imTask);

      id = R.id.imWordCard;
      View imWordCard = ViewBindings.findChildViewById(rootView, id);
      if (imWordCard == null) {
        break missingId;
      }
      // Each included section is bound in the same step it is found, so three nested binding
      // objects already exist when the last two plain views are checked.
      FragmentDialogWordCardBinding binding_imWordCard = FragmentDialogWordCardBinding.bind(imWordCard);

      id = R.id.loading_send_progress;
      LoadingView loadingSendProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingSendProgress == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and the arguments follow the constructor's parameter
      // order.
      return new FragmentInfoMatchMainBinding((ConstraintLayout) rootView,
          binding_alTaskTitleContainer, imMainResourceFragmentContainer, binding_imTask,
          binding_imWordCard, loadingSendProgress, scrollView);
    }
    // Example: if only scroll_view is missing, the three nested bindings already built are
    // dropped, and the message names scroll_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
