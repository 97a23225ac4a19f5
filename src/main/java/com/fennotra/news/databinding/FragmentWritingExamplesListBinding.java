/*
 * Binds the writing examples list screen, a FrameLayout holding a back label and a RecyclerView.
 * The inflate overloads build the tree from the layout and pass its root to bind. bind must find
 * back and then examplesList before it constructs the binding. A failed lookup leaves id set to
 * that view and leads to a NullPointerException carrying its resource name.
 */
package com.fennotra.news.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * View binding for R.layout.fragment_writing_examples_list. All child views are required.
 */
public final class FragmentWritingExamplesListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final RecyclerView examplesList;

  private FragmentWritingExamplesListBinding(@NonNull FrameLayout rootView, @NonNull TextView back, @NonNull RecyclerView examplesList) {
    this.rootView = rootView;
    this.back = back;
    this.examplesList = examplesList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWritingExamplesListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container to derive layout params from; callers that need
    // them use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWritingExamplesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater so that it returns the inflated root itself rather
    // than parent, which is what bind needs; attaching, when asked, happens on the next line.
    View root = inflater.inflate(R.layout.fragment_writing_examples_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWritingExamplesListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.examplesList;
      RecyclerView examplesList = ViewBindings.findChildViewById(rootView, id);
      if (examplesList == null) {
        break missingId;
      }

      return new FragmentWritingExamplesListBinding((FrameLayout) rootView, back, examplesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
