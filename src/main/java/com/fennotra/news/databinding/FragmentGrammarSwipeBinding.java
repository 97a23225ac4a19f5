/*
 * Binds a swipe exercise layout with a FrameLayout root. It gives typed access to an answers
 * RecyclerView, a description TextView, a CardStackView of hints and a LoadingView. It also holds
 * two included sections, header and task_progress_toolbar, each wrapped in its own binding class.
 * Both inflate overloads end in bind, which checks the six ids one after another and stops at the
 * first that is absent. Callers reach the hierarchy through getRoot and the public fields.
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
import com.yuyakaido.android.cardstackview.CardStackView;

public final class FragmentGrammarSwipeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView answers;

  @NonNull
  public final TextView description;

  /**
   * The header is an included layout, so it is found as a plain View and then wrapped by its own
   * binding class.
   */
  @NonNull
  public final LayoutActivityLabHeaderBinding header;

  /**
   * The CardStackView type comes from the cardstackview library. The generic lookup assigns
   * straight to this type, so a view of another class under this id throws ClassCastException
   * instead of taking the missing-view path.
   */
  @NonNull
  public final CardStackView hints;

  @NonNull
  public final LoadingView loadingProgress;

  @NonNull
  public final LayoutActivityLabTaskProgressToolbarBinding taskProgressToolbar;

  private FragmentGrammarSwipeBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView answers, @NonNull TextView description,
      @NonNull LayoutActivityLabHeaderBinding header, @NonNull CardStackView hints,
      @NonNull LoadingView loadingProgress,
      @NonNull LayoutActivityLabTaskProgressToolbarBinding taskProgressToolbar) {
    this.rootView = rootView;
    this.answers = answers;
    this.description = description;
    this.header = header;
    this.hints = hints;
    this.loadingProgress = loadingProgress;
    this.taskProgressToolbar = taskProgressToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGrammarSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGrammarSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens in the next lines, and bind
    // then runs on the same root either way.
    View root = inflater.inflate(R.layout.fragment_grammar_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGrammarSwipeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.answers;
      RecyclerView answers = ViewBindings.findChildViewById(rootView, id);
      if (answers == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is wrapped right after it is found, before hints, loading_progress and
      // task_progress_toolbar are checked.
      LayoutActivityLabHeaderBinding binding_header = LayoutActivityLabHeaderBinding.bind(header);

      id = R.id.hints;
      CardStackView hints = ViewBindings.findChildViewById(rootView, id);
      if (hints == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      LoadingView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.task_progress_toolbar;
      View taskProgressToolbar = ViewBindings.findChildViewById(rootView, id);
      if (taskProgressToolbar == null) {
        break missingId;
      }
      // The toolbar binding is the last object built before construction, so it is created only
      // when every earlier lookup has succeeded.
      LayoutActivityLabTaskProgressToolbarBinding binding_taskProgressToolbar = LayoutActivityLabTaskProgressToolbarBinding.bind(taskProgressToolbar);

      // The cast requires a FrameLayout root. Every argument is non-null, because any null lookup
      // would have left the block first.
      return new FragmentGrammarSwipeBinding((FrameLayout) rootView, answers, description,
          binding_header, hints, loadingProgress, binding_taskProgressToolbar);
    }
    // Example: if answers, description and header are present but hints is absent, the break
    // leaves id at R.id.hints and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
