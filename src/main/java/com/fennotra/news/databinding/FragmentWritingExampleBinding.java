/*
 * Gives typed access to the writing example screen: a FrameLayout root holding vRoot, the example
 * text, its source, a back label and a close image. inflate creates the view tree and then defers
 * to bind, which resolves the five children by id one after another. The checks run in the order
 * vRoot, exampleText, source, back, close, and the id of the first one absent ends up in the
 * exception message.
 */
package com.fennotra.news.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * View binding for R.layout.fragment_writing_example. All child views are required.
 */
public final class FragmentWritingExampleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * vRoot is typed as a plain View, so its lookup needs no narrower cast and accepts any view
   * class carrying that id.
   */
  @NonNull
  public final View vRoot;

  @NonNull
  public final TextView exampleText;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView back;

  @NonNull
  public final ImageView close;

  private FragmentWritingExampleBinding(@NonNull FrameLayout rootView, @NonNull View vRoot, @NonNull TextView exampleText, @NonNull TextView source, @NonNull TextView back, @NonNull ImageView close) {
    this.rootView = rootView;
    this.vRoot = vRoot;
    this.exampleText = exampleText;
    this.source = source;
    this.back = back;
    this.close = close;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWritingExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWritingExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView after inflation rather than by the inflater, so parent
    // must be non-null whenever it is true; otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_writing_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWritingExampleBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break it names the view that was not found.
    // For example, if source and back are both absent, the message names source.
    missingId: {
      id = R.id.vRoot;
      View vRoot = ViewBindings.findChildViewById(rootView, id);
      if (vRoot == null) {
        break missingId;
      }

      id = R.id.exampleText;
      TextView exampleText = ViewBindings.findChildViewById(rootView, id);
      if (exampleText == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      return new FragmentWritingExampleBinding((FrameLayout) rootView, vRoot, exampleText, source, back, close);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
