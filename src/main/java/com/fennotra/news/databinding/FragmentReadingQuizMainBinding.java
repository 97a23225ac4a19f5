/*
 * Holds typed references to the views of the reading-quiz main layout, built from
 * R.layout.fragment_reading_quiz_main by inflate or from an existing view by bind. bind looks up
 * seven required children in a fixed order and wraps the three includes rqTask,
 * rqTaskTitleContainer and rqWordCard in their own binding classes. It then calls the private
 * constructor with a ConstraintLayout root. A missing child ends the lookup with a
 * NullPointerException, so a returned binding has no null field.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.fennotra.news.view.custom.LoadingView;

public final class FragmentReadingQuizMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingView loadingSendProgress;

  @NonNull
  public final LinearLayout rqLessonProgress;

  @NonNull
  public final FrameLayout rqMainResourceFragmentContainer;

  /**
   * rqTask, rqTaskTitleContainer and rqWordCard are nested bindings for included layouts, so their
   * inner views are reached through those bindings' fields rather than through this class.
   */
  @NonNull
  public final LayoutReadingQuizTaskBinding rqTask;

  @NonNull
  public final LayoutToolbarActivityLabBinding rqTaskTitleContainer;

  @NonNull
  public final FragmentDialogWordCardBinding rqWordCard;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The constructor is private and only stores references; bind has already rejected every null
   * before calling it.
   */
  private FragmentReadingQuizMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingView loadingSendProgress, @NonNull LinearLayout rqLessonProgress,
      @NonNull FrameLayout rqMainResourceFragmentContainer,
      @NonNull LayoutReadingQuizTaskBinding rqTask,
      @NonNull LayoutToolbarActivityLabBinding rqTaskTitleContainer,
      @NonNull FragmentDialogWordCardBinding rqWordCard, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.loadingSendProgress = loadingSendProgress;
    this.rqLessonProgress = rqLessonProgress;
    this.rqMainResourceFragmentContainer = rqMainResourceFragmentContainer;
    this.rqTask = rqTask;
    this.rqTaskTitleContainer = rqTaskTitleContainer;
    this.rqWordCard = rqWordCard;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadingQuizMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadingQuizMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so bind receives the layout's root rather
    // than the parent. With attachToParent true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_reading_quiz_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadingQuizMainBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends the block and is reported.
    int id;
    missingId: {
      id = R.id.loading_send_progress;
      LoadingView loadingSendProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingSendProgress == null) {
        break missingId;
      }

      id = R.id.rqLessonProgress;
      LinearLayout rqLessonProgress = ViewBindings.findChildViewById(rootView, id);
      if (rqLessonProgress == null) {
        break missingId;
      }

      id = R.id.rqMainResourceFragmentContainer;
      FrameLayout rqMainResourceFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (rqMainResourceFragmentContainer == null) {
        break missingId;
      }

      id = R.id.rqTask;
      View rqTask = ViewBindings.findChildViewById(rootView, id);
      if (rqTask == null) {
        break missingId;
      }
      // Each include is bound as soon as it is found. If a nested bind throws, the scan stops
      // before the later ids are tried.
      LayoutReadingQuizTaskBinding binding_rqTask = LayoutReadingQuizTaskBinding.bind(rqTask);

      id = R.id.rqTaskTitleContainer;
      View rqTaskTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (rqTaskTitleContainer == null) {
        break missingId;
      }
      LayoutToolbarActivityLabBinding binding_rqTaskTitleContainer = LayoutToolbarActivityLabBinding.bind(rqTaskTitleContainer);

      id = R.id.rqWordCard;
      View rqWordCard = ViewBindings.findChildViewById(rootView, id);
      if (rqWordCard == null) {
        break missingId;
      }
      FragmentDialogWordCardBinding binding_rqWordCard = FragmentDialogWordCardBinding.bind(rqWordCard);

      // scroll_view is the last id checked, so a missing scroll view is reported only if every
      // earlier lookup succeeded.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every lookup has passed. A root of another
      // class throws ClassCastException here rather than the NullPointerException below.
      return new FragmentReadingQuizMainBinding((ConstraintLayout) rootView, loadingSendProgress,
          rqLessonProgress, rqMainResourceFragmentContainer, binding_rqTask,
          binding_rqTaskTitleContainer, binding_rqWordCard, scrollView);
    }
    // For example, a missing scroll view yields "Missing required view with ID:
    // com.fennotra.news:id/scroll_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
