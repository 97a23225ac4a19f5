/*
 * Binds a shared lessons section: a FrameLayout root with a title, a lessons container and a
 * "more" button. bind resolves those three children by id and exposes the root twice, once as
 * getRoot and once as vShared. Callers can build the section standalone through inflate, or bind
 * an already inflated view, as the learner home binding does for its vSharedLayout.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.fennotra.news.R;

public final class LearnerHomeSharedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout vLessonsContainer;

  @NonNull
  public final MaterialButton vMoreButton;

  /**
   * Same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final FrameLayout vShared;

  @NonNull
  public final MaterialTextView vTitle;

  private LearnerHomeSharedBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout vLessonsContainer, @NonNull MaterialButton vMoreButton,
      @NonNull FrameLayout vShared, @NonNull MaterialTextView vTitle) {
    this.rootView = rootView;
    this.vLessonsContainer = vLessonsContainer;
    this.vMoreButton = vMoreButton;
    this.vShared = vShared;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LearnerHomeSharedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LearnerHomeSharedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the return value the layout root. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.learner_home_shared, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearnerHomeSharedBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.vLessonsContainer;
      LinearLayout vLessonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (vLessonsContainer == null) {
        break missingId;
      }

      id = R.id.vMoreButton;
      MaterialButton vMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (vMoreButton == null) {
        break missingId;
      }

      // Not looked up by id, so it cannot trigger the missing-view error. id still holds
      // R.id.vMoreButton here and is overwritten before the next check.
      FrameLayout vShared = (FrameLayout) rootView;

      id = R.id.vTitle;
      MaterialTextView vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // Reached only after all three id lookups succeed; the root cast requires a FrameLayout.
      return new LearnerHomeSharedBinding((FrameLayout) rootView, vLessonsContainer, vMoreButton,
          vShared, vTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
