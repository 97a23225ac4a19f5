/*
 * Binds layout_feedback_writing, a LinearLayout root with TextViews, ExpandableLayouts from the
 * net.cachapa library, a plain LinearLayout, and three included copies of
 * layout_feedback_description_writing. bind walks the ids in a fixed order. For each included view
 * it first confirms the include exists under this root, then hands it to
 * LayoutFeedbackDescriptionWritingBinding.bind, which checks that layout's own three TextViews.
 * The result is a tree of bindings: this object owns three nested description bindings whose views
 * lie inside its root. Any missing view, here or in a nested layout, ends binding with a
 * NullPointerException naming the first missing id.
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
import net.cachapa.expandablelayout.ExpandableLayout;

import com.fennotra.news.R;

/**
 * Binds layout_feedback_writing.
 */
public final class LayoutFeedbackWritingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView grammaticalAccuracy;

  /**
   * A nested binding rather than a view, so its evaluation, score and suggestions are reached
   * through it; getRoot on it gives the included LinearLayout.
   */
  @NonNull
  public final LayoutFeedbackDescriptionWritingBinding grammaticalAccuracyDescription;

  @NonNull
  public final ExpandableLayout grammaticalAccuracyExpandable;

  @NonNull
  public final TextView mainFeedback;

  /**
   * Typed only as a LinearLayout; unlike the three description fields it carries no nested
   * binding, so this binding exposes none of its children.
   */
  @NonNull
  public final LinearLayout mainFeedbackDescription;

  @NonNull
  public final TextView taskCompletion;

  @NonNull
  public final LayoutFeedbackDescriptionWritingBinding taskCompletionDescription;

  @NonNull
  public final ExpandableLayout taskCompletionExpandable;

  @NonNull
  public final TextView vocabulary;

  @NonNull
  public final LayoutFeedbackDescriptionWritingBinding vocabularyDescription;

  @NonNull
  public final ExpandableLayout vocabularyExpandable;

  private LayoutFeedbackWritingBinding(@NonNull LinearLayout rootView, @NonNull TextView grammaticalAccuracy, @NonNull LayoutFeedbackDescriptionWritingBinding grammaticalAccuracyDescription, @NonNull ExpandableLayout grammaticalAccuracyExpandable, @NonNull TextView mainFeedback, @NonNull LinearLayout mainFeedbackDescription, @NonNull TextView taskCompletion, @NonNull LayoutFeedbackDescriptionWritingBinding taskCompletionDescription, @NonNull ExpandableLayout taskCompletionExpandable, @NonNull TextView vocabulary, @NonNull LayoutFeedbackDescriptionWritingBinding vocabularyDescription, @NonNull ExpandableLayout vocabularyExpandable) {
    this.rootView = rootView;
    this.grammaticalAccuracy = grammaticalAccuracy;
    this.grammaticalAccuracyDescription = grammaticalAccuracyDescription;
    this.grammaticalAccuracyExpandable = grammaticalAccuracyExpandable;
    this.mainFeedback = mainFeedback;
    this.mainFeedbackDescription = mainFeedbackDescription;
    this.taskCompletion = taskCompletion;
    this.taskCompletionDescription = taskCompletionDescription;
    this.taskCompletionExpandable = taskCompletionExpandable;
    this.vocabulary = vocabulary;
    this.vocabularyDescription = vocabularyDescription;
    this.vocabularyExpandable = vocabularyExpandable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedbackWritingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedbackWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, shapes the root's LayoutParams; attaching waits until after inflation
    // and happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_feedback_writing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedbackWritingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.grammaticalAccuracy;
      TextView grammaticalAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (grammaticalAccuracy == null) {
        break missingId;
      }

      id = R.id.grammaticalAccuracyDescription;
      // Fetched as a plain View because only its presence is checked here; the nested bind below
      // then casts it to LinearLayout.
      View grammaticalAccuracyDescription = ViewBindings.findChildViewById(rootView, id);
      if (grammaticalAccuracyDescription == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so a fault inside this include is reported, by the
      // nested bind's own exception, before any later top-level view is checked.
      LayoutFeedbackDescriptionWritingBinding binding_grammaticalAccuracyDescription = LayoutFeedbackDescriptionWritingBinding.bind(grammaticalAccuracyDescription);

      id = R.id.grammaticalAccuracyExpandable;
      ExpandableLayout grammaticalAccuracyExpandable = ViewBindings.findChildViewById(rootView, id);
      if (grammaticalAccuracyExpandable == null) {
        break missingId;
      }

      id = R.id.mainFeedback;
      TextView mainFeedback = ViewBindings.findChildViewById(rootView, id);
      if (mainFeedback == null) {
        break missingId;
      }

      id = R.id.mainFeedbackDescription;
      LinearLayout mainFeedbackDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainFeedbackDescription == null) {
        break missingId;
      }

      id = R.id.taskCompletion;
      TextView taskCompletion = ViewBindings.findChildViewById(rootView, id);
      if (taskCompletion == null) {
        break missingId;
      }

      id = R.id.taskCompletionDescription;
      View taskCompletionDescription = ViewBindings.findChildViewById(rootView, id);
      if (taskCompletionDescription == null) {
        break missingId;
      }
      // The nested lookups are scoped to this include, so its evaluation, score and suggestions do
      // not collide with the identically named views in the other two includes.
      LayoutFeedbackDescriptionWritingBinding binding_taskCompletionDescription = LayoutFeedbackDescriptionWritingBinding.bind(taskCompletionDescription);

      id = R.id.taskCompletionExpandable;
      ExpandableLayout taskCompletionExpandable = ViewBindings.findChildViewById(rootView, id);
      if (taskCompletionExpandable == null) {
        break missingId;
      }

      id = R.id.vocabulary;
      TextView vocabulary = ViewBindings.findChildViewById(rootView, id);
      if (vocabulary == null) {
        break missingId;
      }

      id = R.id.vocabularyDescription;
      View vocabularyDescription = ViewBindings.findChildViewById(rootView, id);
      if (vocabularyDescription == null) {
        break missingId;
      }
      LayoutFeedbackDescriptionWritingBinding binding_vocabularyDescription = LayoutFeedbackDescriptionWritingBinding.bind(vocabularyDescription);

      id = R.id.vocabularyExpandable;
      ExpandableLayout vocabularyExpandable = ViewBindings.findChildViewById(rootView, id);
      if (vocabularyExpandable == null) {
        break missingId;
      }

      // Reached only after all eleven lookups and three nested binds succeed, so every field of
      // the new binding is non-null.
      return new LayoutFeedbackWritingBinding((LinearLayout) rootView, grammaticalAccuracy, binding_grammaticalAccuracyDescription, grammaticalAccuracyExpandable, mainFeedback, mainFeedbackDescription, taskCompletion, binding_taskCompletionDescription, taskCompletionExpandable, vocabulary, binding_vocabularyDescription, vocabularyExpandable);
    }
    // Only top-level misses arrive here; a missing view inside an include throws from the nested
    // bind with that inner id instead, for example naming score rather than
    // taskCompletionDescription.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
