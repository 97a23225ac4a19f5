/*
 * Binds a listening quiz layout with a FrameLayout root. Its plain views are an answers
 * RecyclerView, a question TextView and a LoadingView. Four included sections, footer, header,
 * resource_content and task_progress_toolbar, are each wrapped in their own binding. Both inflate
 * overloads end in bind, which walks the seven ids in the order listed and stops at the first that
 * is absent. Only a complete set produces an instance.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.fennotra.news.view.custom.LoadingView;

public final class FragmentListeningQuizBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView answers;

  /**
   * The footer is held as FooterActivityLabBinding rather than as a View, so its children are
   * reached through that binding.
   */
  @NonNull
  public final FooterActivityLabBinding footer;

  @NonNull
  public final LayoutActivityLabHeaderBinding header;

  @NonNull
  public final LoadingView loadingProgress;

  @NonNull
  public final TextView question;

  /**
   * The resource content is an included layout reached through its own binding, next to the plain
   * answers and question views.
   */
  @NonNull
  public final LayoutListeningQuizResourceContentBinding resourceContent;

  @NonNull
  public final LayoutActivityLabTaskProgressToolbarBinding taskProgressToolbar;

  private FragmentListeningQuizBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView answers, @NonNull FooterActivityLabBinding footer,
      @NonNull LayoutActivityLabHeaderBinding header, @NonNull LoadingView loadingProgress,
      @NonNull TextView question,
      @NonNull LayoutListeningQuizResourceContentBinding resourceContent,
      @NonNull LayoutActivityLabTaskProgressToolbarBinding taskProgressToolbar) {
    this.rootView = rootView;
    this.answers = answers;
    this.footer = footer;
    this.header = header;
    this.loadingProgress = loadingProgress;
    this.question = question;
    this.resourceContent = resourceContent;
    this.taskProgressToolbar = taskProgressToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListeningQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListeningQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done separately, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_listening_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListeningQuizBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.answers;
      RecyclerView answers = ViewBindings.findChildViewById(rootView, id);
      if (answers == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Each included section is wrapped right after its lookup, so up to four nested bindings may
      // already exist when a later id fails.
      FooterActivityLabBinding binding_footer = FooterActivityLabBinding.bind(footer);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutActivityLabHeaderBinding binding_header = LayoutActivityLabHeaderBinding.bind(header);

      id = R.id.loading_progress;
      LoadingView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.question;
      // The generic lookup assigns straight to TextView, so a view of another class under this id
      // throws ClassCastException rather than breaking out.
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.resource_content;
      View resourceContent = ViewBindings.findChildViewById(rootView, id);
      if (resourceContent == null) {
        break missingId;
      }
      LayoutListeningQuizResourceContentBinding binding_resourceContent = LayoutListeningQuizResourceContentBinding.bind(resourceContent);

      id = R.id.task_progress_toolbar;
      View taskProgressToolbar = ViewBindings.findChildViewById(rootView, id);
      if (taskProgressToolbar == null) {
        break missingId;
      }
      LayoutActivityLabTaskProgressToolbarBinding binding_taskProgressToolbar = LayoutActivityLabTaskProgressToolbarBinding.bind(taskProgressToolbar);

      // The cast requires a FrameLayout root, and the arguments keep the constructor's parameter
      // order.
      return new FragmentListeningQuizBinding((FrameLayout) rootView, answers, binding_footer,
          binding_header, loadingProgress, question, binding_resourceContent,
          binding_taskProgressToolbar);
    }
    // Example: if resource_content is absent, id is R.id.resource_content, the footer and header
    // bindings already built are dropped, and task_progress_toolbar is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
