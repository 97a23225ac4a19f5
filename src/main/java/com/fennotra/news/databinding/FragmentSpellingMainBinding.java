/*
 * Gives typed access to the spelling screen's layout, whose root is a FrameLayout. Inflating
 * builds the tree and passes its root to bind, which searches each required child by id in a fixed
 * order and stops with an exception at the first one absent. Plain widgets are stored as found.
 * The two included sub-layouts are first located as plain views and then wrapped by their own
 * binding classes, so their inner children are reached through those nested objects. A returned
 * instance always has every field set.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.fennotra.news.mixin.FixRequestFocusNestedScrollView;
import com.fennotra.news.view.custom.LoadingView;

public final class FragmentSpellingMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final LoadingView loadingSendProgress;

  @NonNull
  public final FrameLayout sFeedbackLayout;

  @NonNull
  public final TextView sKeywordDefinition;

  @NonNull
  public final LinearLayout sLessonProgress;

  /**
   * Holds the include's binding object, not its view; the caller reaches the included layout's
   * children through it.
   */
  @NonNull
  public final LayoutSpellingMainAreaBinding sMainAreaLayout;

  @NonNull
  public final LayoutToolbarActivityLabBinding sTaskTitleContainer;

  @NonNull
  public final ImageButton sTurtleAudioBtn;

  @NonNull
  public final ImageButton sWordAudioBtn;

  @NonNull
  public final FixRequestFocusNestedScrollView scrollView;

  private FragmentSpellingMainBinding(@NonNull FrameLayout rootView,
      @NonNull EditText inputEditText, @NonNull LoadingView loadingSendProgress,
      @NonNull FrameLayout sFeedbackLayout, @NonNull TextView sKeywordDefinition,
      @NonNull LinearLayout sLessonProgress, @NonNull LayoutSpellingMainAreaBinding sMainAreaLayout,
      @NonNull LayoutToolbarActivityLabBinding sTaskTitleContainer,
      @NonNull ImageButton sTurtleAudioBtn, @NonNull ImageButton sWordAudioBtn,
      @NonNull FixRequestFocusNestedScrollView scrollView) {
    this.rootView = rootView;
    this.inputEditText = inputEditText;
    this.loadingSendProgress = loadingSendProgress;
    this.sFeedbackLayout = sFeedbackLayout;
    this.sKeywordDefinition = sKeywordDefinition;
    this.sLessonProgress = sLessonProgress;
    this.sMainAreaLayout = sMainAreaLayout;
    this.sTaskTitleContainer = sTaskTitleContainer;
    this.sTurtleAudioBtn = sTurtleAudioBtn;
    this.sWordAudioBtn = sWordAudioBtn;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpellingMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpellingMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout's root, not the parent, comes back; addView then
    // attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_spelling_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpellingMainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // id is set before each search, so a break leaves it on the view not found. With inputEditText
    // present but loading_send_progress absent, the message names loading_send_progress.
    missingId: {
      id = R.id.inputEditText;
      EditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.loading_send_progress;
      LoadingView loadingSendProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingSendProgress == null) {
        break missingId;
      }

      id = R.id.sFeedbackLayout;
      FrameLayout sFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (sFeedbackLayout == null) {
        break missingId;
      }

      id = R.id.sKeywordDefinition;
      TextView sKeywordDefinition = ViewBindings.findChildViewById(rootView, id);
      if (sKeywordDefinition == null) {
        break missingId;
      }

      id = R.id.sLessonProgress;
      LinearLayout sLessonProgress = ViewBindings.findChildViewById(rootView, id);
      if (sLessonProgress == null) {
        break missingId;
      }

      id = R.id.sMainAreaLayout;
      // Found as a plain View and null-checked before wrapping, so a missing include is reported
      // under the id sMainAreaLayout rather than failing inside the nested binding.
      View sMainAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (sMainAreaLayout == null) {
        break missingId;
      }
      // Wrapped immediately, so whatever the nested bind does happens before the remaining views
      // of this layout are searched.
      LayoutSpellingMainAreaBinding binding_sMainAreaLayout = LayoutSpellingMainAreaBinding.bind(sMainAreaLayout);

      id = R.id.sTaskTitleContainer;
      View sTaskTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (sTaskTitleContainer == null) {
        break missingId;
      }
      LayoutToolbarActivityLabBinding binding_sTaskTitleContainer = LayoutToolbarActivityLabBinding.bind(sTaskTitleContainer);

      id = R.id.sTurtleAudioBtn;
      ImageButton sTurtleAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (sTurtleAudioBtn == null) {
        break missingId;
      }

      id = R.id.sWordAudioBtn;
      ImageButton sWordAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (sWordAudioBtn == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // The lookup returns whatever view has this id through an unchecked generic cast, so a view
      // of another class would throw ClassCastException at this assignment rather than yield null.
      FixRequestFocusNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; another root type throws ClassCastException.
      return new FragmentSpellingMainBinding((FrameLayout) rootView, inputEditText,
          loadingSendProgress, sFeedbackLayout, sKeywordDefinition, sLessonProgress,
          binding_sMainAreaLayout, binding_sTaskTitleContainer, sTurtleAudioBtn, sWordAudioBtn,
          scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
