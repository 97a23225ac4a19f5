/*
 * Wraps button_with_circular_progress, a FrameLayout holding a CircularProgressIndicator and two
 * TextViews. inflate creates the layout and passes the root to bind. bind fetches the three views
 * in a fixed order and builds the binding only when every one is present. The first view not found
 * stops the search, and its resource name goes into a NullPointerException, so callers never
 * receive a partly filled binding.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import com.fennotra.news.R;

/**
 * Binds button_with_circular_progress.
 */
public final class ButtonWithCircularProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircularProgressIndicator progressView;

  @NonNull
  public final TextView textViewDefault;

  @NonNull
  public final TextView textViewDoBetter;

  private ButtonWithCircularProgressBinding(@NonNull FrameLayout rootView, @NonNull CircularProgressIndicator progressView, @NonNull TextView textViewDefault, @NonNull TextView textViewDoBetter) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.textViewDefault = textViewDefault;
    this.textViewDoBetter = textViewDoBetter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonWithCircularProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonWithCircularProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent but stays detached; addView joins it only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.button_with_circular_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonWithCircularProgressBinding bind(@NonNull View rootView) {
    // id always holds the id just searched, so after a break it names the missing view. If
    // textViewDefault is absent, the message carries R.id.textViewDefault's name and
    // textViewDoBetter is never searched.
    int id;
    missingId: {
      id = R.id.progressView;
      CircularProgressIndicator progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.textViewDefault;
      TextView textViewDefault = ViewBindings.findChildViewById(rootView, id);
      if (textViewDefault == null) {
        break missingId;
      }

      id = R.id.textViewDoBetter;
      TextView textViewDoBetter = ViewBindings.findChildViewById(rootView, id);
      if (textViewDoBetter == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ButtonWithCircularProgressBinding((FrameLayout) rootView, progressView, textViewDefault, textViewDoBetter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
