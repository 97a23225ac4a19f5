/*
 * Binds a join-session layout whose FrameLayout root holds two included sections, each exposed
 * through its own binding: join_session_container as IncludeJoinSessionBinding and progress as
 * IncludeLoadingClassDataBinding. Both inflate overloads end in bind, which resolves the join
 * container before the progress section. It returns an object only when both are found.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentJoinSessionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IncludeJoinSessionBinding joinSessionContainer;

  /**
   * This field holds a binding object, not a raw view.
   */
  @NonNull
  public final IncludeLoadingClassDataBinding progress;

  private FragmentJoinSessionBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeJoinSessionBinding joinSessionContainer,
      @NonNull IncludeLoadingClassDataBinding progress) {
    this.rootView = rootView;
    this.joinSessionContainer = joinSessionContainer;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_join_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinSessionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.join_session_container;
      View joinSessionContainer = ViewBindings.findChildViewById(rootView, id);
      if (joinSessionContainer == null) {
        break missingId;
      }
      IncludeJoinSessionBinding binding_joinSessionContainer = IncludeJoinSessionBinding.bind(joinSessionContainer);

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // This line is reached only if the join container was found and wrapped, so a missing
      // progress id leaves that first binding unused.
      IncludeLoadingClassDataBinding binding_progress = IncludeLoadingClassDataBinding.bind(progress);

      // The root must be a FrameLayout for this cast.
      return new FragmentJoinSessionBinding((FrameLayout) rootView, binding_joinSessionContainer,
          binding_progress);
    }
    // Example: with join_session_container present and progress absent, id holds R.id.progress and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
