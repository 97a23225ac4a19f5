/*
 * Wraps the item_activity_lab_answer layout, whose root is itself a TextView. bind performs no
 * child lookup, and rootView and alAnswer end up referring to the same view.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennotra.news.R;

public final class ItemActivityLabAnswerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView alAnswer;

  private ItemActivityLabAnswerBinding(@NonNull TextView rootView, @NonNull TextView alAnswer) {
    this.rootView = rootView;
    this.alAnswer = alAnswer;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityLabAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityLabAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_activity_lab_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityLabAnswerBinding bind(@NonNull View rootView) {
    // The only failure path here: with no child ids to check, a null root is the one case rejected
    // by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly, so a layout whose root is not a TextView throws
    // ClassCastException here.
    TextView alAnswer = (TextView) rootView;

    // Passes the same object twice, which is why getRoot() and alAnswer return one view.
    return new ItemActivityLabAnswerBinding((TextView) rootView, alAnswer);
  }
}
