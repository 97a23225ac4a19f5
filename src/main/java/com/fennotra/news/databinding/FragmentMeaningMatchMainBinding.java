/*
 * Binds a meaning-match layout with a ConstraintLayout root. It mixes plain views with two
 * included sections, mmFooter and mmTaskTitleContainer, each wrapped in its own binding. The plain
 * views are two LinearLayouts, a Button, two TextViews, a nested ConstraintLayout, an ImageView, a
 * LoadingView and a ScrollView. Both inflate overloads end in bind, which resolves the eleven ids
 * in a fixed order and builds the object only when all of them exist. Code using it reaches the
 * hierarchy through getRoot or the public fields.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.fennotra.news.view.custom.LoadingView;

public final class FragmentMeaningMatchMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingView loadingSendProgress;

  /**
   * The mmAnswers container is a plain LinearLayout, and none of its children are referenced by
   * this binding.
   */
  @NonNull
  public final LinearLayout mmAnswers;

  @NonNull
  public final Button mmConfirm;

  /**
   * The footer is wrapped in FooterItemBinding rather than exposed as a View.
   */
  @NonNull
  public final FooterItemBinding mmFooter;

  @NonNull
  public final TextView mmKeyword;

  /**
   * This class has two ConstraintLayout references: the root, kept private behind getRoot, and
   * this public layout found by id.
   */
  @NonNull
  public final ConstraintLayout mmKeywordLayout;

  @NonNull
  public final LinearLayout mmLessonProgress;

  @NonNull
  public final TextView mmResult;

  /**
   * The task title section uses LayoutToolbarActivityLabBinding, the same binding type as
   * alTaskTitleContainer in FragmentInfoMatchMainBinding.
   */
  @NonNull
  public final LayoutToolbarActivityLabBinding mmTaskTitleContainer;

  @NonNull
  public final ImageView mmWordAudioBtn;

  @NonNull
  public final ScrollView scrollView;

  private FragmentMeaningMatchMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingView loadingSendProgress, @NonNull LinearLayout mmAnswers,
      @NonNull Button mmConfirm, @NonNull FooterItemBinding mmFooter, @NonNull TextView mmKeyword,
      @NonNull ConstraintLayout mmKeywordLayout, @NonNull LinearLayout mmLessonProgress,
      @NonNull TextView mmResult,
      @NonNull LayoutToolbarActivityLabBinding mmTaskTitleContainer,
      @NonNull ImageView mmWordAudioBtn, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.loadingSendProgress = loadingSendProgress;
    this.mmAnswers = mmAnswers;
    this.mmConfirm = mmConfirm;
    this.mmFooter = mmFooter;
    this.mmKeyword = mmKeyword;
    this.mmKeywordLayout = mmKeywordLayout;
    this.mmLessonProgress = mmLessonProgress;
    this.mmResult = mmResult;
    this.mmTaskTitleContainer = mmTaskTitleContainer;
    this.mmWordAudioBtn = mmWordAudioBtn;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeaningMatchMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeaningMatchMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_meaning_match_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeaningMatchMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.loading_send_progress;
      LoadingView loadingSendProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingSendProgress == null) {
        break missingId;
      }

      id = R.id.mmAnswers;
      LinearLayout mmAnswers = ViewBindings.findChildViewById(rootView, id);
      if (mmAnswers == null) {
        break missingId;
      }

      id = R.id.mmConfirm;
      Button mmConfirm = ViewBindings.findChildViewById(rootView, id);
      if (mmConfirm == null) {
        break missingId;
      }

      id = R.id.mmFooter;
      View mmFooter = ViewBindings.findChildViewById(rootView, id);
      if (mmFooter == null) {
        break missingId;
      }
      // The footer binding is built at once, before the remaining seven lookups.
      FooterItemBinding binding_mmFooter = FooterItemBinding.bind(mmFooter);

      id = R.id.mmKeyword;
      TextView mmKeyword = ViewBindings.findChildViewById(rootView, id);
      if (mmKeyword == null) {
        break missingId;
      }

      id = R.id.mmKeywordLayout;
      ConstraintLayout mmKeywordLayout = ViewBindings.findChildViewById(rootView, id);
      if (mmKeywordLayout == null) {
        break missingId;
      }

      id = R.id.mmLessonProgress;
      LinearLayout mmLessonProgress = ViewBindings.findChildViewById(rootView, id);
      if (mmLessonProgress == null) {
        break missingId;
      }

      id = R.id.mmResult;
      TextView mmResult = ViewBindings.findChildViewById(rootView, id);
      if (mmResult == null) {
        break missingId;
      }

      id = R.id.mmTaskTitleContainer;
      View mmTaskTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (mmTaskTitleContainer == null) {
        break missingId;
      }
      // By this point two nested bindings exist, and both are dropped if mmWordAudioBtn or
      // scroll_view is missing.
      LayoutToolbarActivityLabBinding binding_mmTaskTitleContainer = LayoutToolbarActivityLabBinding.bind(mmTaskTitleContainer);

      id = R.id.mmWordAudioBtn;
      // The lookup assigns straight to ImageView, so a view of another type under this id raises
      // ClassCastException instead of taking the missing-view path.
      ImageView mmWordAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (mmWordAudioBtn == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The arguments follow constructor order, which matches the lookup order, and the cast needs
      // a ConstraintLayout root.
      return new FragmentMeaningMatchMainBinding((ConstraintLayout) rootView, loadingSendProgress,
          mmAnswers, mmConfirm, binding_mmFooter, mmKeyword, mmKeywordLayout, mmLessonProgress,
          mmResult, binding_mmTaskTitleContainer, mmWordAudioBtn, scrollView);
    }
    // Example: if mmResult is absent, id holds R.id.mmResult, the footer binding is discarded, and
    // mmTaskTitleContainer, mmWordAudioBtn and scroll_view are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
