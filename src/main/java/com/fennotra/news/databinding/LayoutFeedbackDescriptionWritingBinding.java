/*
 * Binds layout_feedback_description_writing, a LinearLayout root with three TextViews found by id.
 * The binding is used on its own and also nested inside LayoutFeedbackWritingBinding, which calls
 * bind on included views. In either case bind checks evaluation, score and suggestions in that
 * order and throws on the first missing one.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * Binds layout_feedback_description_writing.
 */
public final class LayoutFeedbackDescriptionWritingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView evaluation;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView suggestions;

  private LayoutFeedbackDescriptionWritingBinding(@NonNull LinearLayout rootView, @NonNull TextView evaluation, @NonNull TextView score, @NonNull TextView suggestions) {
    this.rootView = rootView;
    this.evaluation = evaluation;
    this.score = score;
    this.suggestions = suggestions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedbackDescriptionWritingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedbackDescriptionWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the layout's root size attributes
    // resolve against that parent before the optional addView.
    View root = inflater.inflate(R.layout.layout_feedback_description_writing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedbackDescriptionWritingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.evaluation;
      // The search is confined to rootView's descendants, so several included copies of this
      // layout can reuse these ids and each binding still finds its own.
      TextView evaluation = ViewBindings.findChildViewById(rootView, id);
      if (evaluation == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.suggestions;
      TextView suggestions = ViewBindings.findChildViewById(rootView, id);
      if (suggestions == null) {
        break missingId;
      }

      return new LayoutFeedbackDescriptionWritingBinding((LinearLayout) rootView, evaluation, score, suggestions);
    }
    // Example: if evaluation and score exist but suggestions does not, id is R.id.suggestions and
    // the exception names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
