/*
 * Gives typed access to the writing screen's layout under a ConstraintLayout root. Inflating
 * builds the tree and passes its root to bind, which searches every required child by id in field
 * order and throws at the first one absent. Four of the fields hold nested bindings. For each,
 * bind first finds the include's container view, checks that it is present, and then wraps it with
 * that layout's own binding class, so callers reach those inner children through the nested
 * objects. A returned instance has all fields set, and they never change.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class FragmentWritingMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LayoutWritingBrainstormIdeasBinding wBrainstormIdeasLayout;

  @NonNull
  public final LayoutFeedbackWritingBinding wFeedbackLayout;

  @NonNull
  public final ExpandableLayout wFeedbackLayoutExpandable;

  /**
   * Typed only as View, so any view with this id passes the check, and callers get no
   * widget-specific methods from this field.
   */
  @NonNull
  public final View wLessonProgress;

  @NonNull
  public final LayoutMainAreaWritingBinding wMainAreaLayout;

  @NonNull
  public final Button wSendProgress;

  @NonNull
  public final LayoutToolbarActivityLabBinding wTaskTitleContainer;

  @NonNull
  public final FragmentDialogWordCardBinding wWordCard;

  @NonNull
  public final TextView wWritingPrompt;

  private FragmentWritingMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView scrollView,
      @NonNull LayoutWritingBrainstormIdeasBinding wBrainstormIdeasLayout,
      @NonNull LayoutFeedbackWritingBinding wFeedbackLayout,
      @NonNull ExpandableLayout wFeedbackLayoutExpandable, @NonNull View wLessonProgress,
      @NonNull LayoutMainAreaWritingBinding wMainAreaLayout, @NonNull Button wSendProgress,
      @NonNull LayoutToolbarActivityLabBinding wTaskTitleContainer,
      @NonNull FragmentDialogWordCardBinding wWordCard, @NonNull TextView wWritingPrompt) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.wBrainstormIdeasLayout = wBrainstormIdeasLayout;
    this.wFeedbackLayout = wFeedbackLayout;
    this.wFeedbackLayoutExpandable = wFeedbackLayoutExpandable;
    this.wLessonProgress = wLessonProgress;
    this.wMainAreaLayout = wMainAreaLayout;
    this.wSendProgress = wSendProgress;
    this.wTaskTitleContainer = wTaskTitleContainer;
    this.wWordCard = wWordCard;
    this.wWritingPrompt = wWritingPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWritingMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWritingMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root comes back. Attaching, if asked, happens by
    // addView afterwards, and bind always sees that root.
    View root = inflater.inflate(R.layout.fragment_writing_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWritingMainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // id is written before each search, so a break leaves it on the missing view. If
    // wFeedbackLayout and wWordCard are both absent, the message names wFeedbackLayout because it
    // is checked earlier.
    missingId: {
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.wBrainstormIdeasLayout;
      // Located as a plain View and null-checked before wrapping, so an absent include fails with
      // this layout's id wBrainstormIdeasLayout, not inside the nested binding.
      View wBrainstormIdeasLayout = ViewBindings.findChildViewById(rootView, id);
      if (wBrainstormIdeasLayout == null) {
        break missingId;
      }
      // Wrapped at once; whatever the nested bind does runs before the later views here are
      // searched.
      LayoutWritingBrainstormIdeasBinding binding_wBrainstormIdeasLayout = LayoutWritingBrainstormIdeasBinding.bind(wBrainstormIdeasLayout);

      id = R.id.wFeedbackLayout;
      View wFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (wFeedbackLayout == null) {
        break missingId;
      }
      LayoutFeedbackWritingBinding binding_wFeedbackLayout = LayoutFeedbackWritingBinding.bind(wFeedbackLayout);

      id = R.id.wFeedbackLayoutExpandable;
      // Assigned through an unchecked generic cast, so a view of another class under this id
      // throws ClassCastException here rather than returning null.
      ExpandableLayout wFeedbackLayoutExpandable = ViewBindings.findChildViewById(rootView, id);
      if (wFeedbackLayoutExpandable == null) {
        break missingId;
      }

      id = R.id.wLessonProgress;
      View wLessonProgress = ViewBindings.findChildViewById(rootView, id);
      if (wLessonProgress == null) {
        break missingId;
      }

      id = R.id.wMainAreaLayout;
      View wMainAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (wMainAreaLayout == null) {
        break missingId;
      }
      LayoutMainAreaWritingBinding binding_wMainAreaLayout = LayoutMainAreaWritingBinding.bind(wMainAreaLayout);

      id = R.id.wSendProgress;
      Button wSendProgress = ViewBindings.findChildViewById(rootView, id);
      if (wSendProgress == null) {
        break missingId;
      }

      id = R.id.wTaskTitleContainer;
      View wTaskTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (wTaskTitleContainer == null) {
        break missingId;
      }
      LayoutToolbarActivityLabBinding binding_wTaskTitleContainer = LayoutToolbarActivityLabBinding.bind(wTaskTitleContainer);

      id = R.id.wWordCard;
      View wWordCard = ViewBindings.findChildViewById(rootView, id);
      if (wWordCard == null) {
        break missingId;
      }
      // Handled like the other includes: the found view is wrapped by
      // FragmentDialogWordCardBinding, and only that binding object is kept.
      FragmentDialogWordCardBinding binding_wWordCard = FragmentDialogWordCardBinding.bind(wWordCard);

      id = R.id.wWritingPrompt;
      TextView wWritingPrompt = ViewBindings.findChildViewById(rootView, id);
      if (wWritingPrompt == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; another root type throws ClassCastException.
      return new FragmentWritingMainBinding((ConstraintLayout) rootView, scrollView,
          binding_wBrainstormIdeasLayout, binding_wFeedbackLayout, wFeedbackLayoutExpandable,
          wLessonProgress, binding_wMainAreaLayout, wSendProgress, binding_wTaskTitleContainer,
          binding_wWordCard, wWritingPrompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
