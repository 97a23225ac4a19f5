/*
 * Binds the item_info_match_answer layout, whose only view is its TextView root. bind therefore
 * casts the root instead of searching its children, and imAnswer and rootView hold the same
 * object.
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

public final class ItemInfoMatchAnswerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView imAnswer;

  private ItemInfoMatchAnswerBinding(@NonNull TextView rootView, @NonNull TextView imAnswer) {
    this.rootView = rootView;
    this.imAnswer = imAnswer;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoMatchAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoMatchAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_info_match_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoMatchAnswerBinding bind(@NonNull View rootView) {
    // This explicit check raises a NullPointerException with the message "rootView" before the
    // cast; no IDs are looked up, so there is no missing-view path.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    TextView imAnswer = (TextView) rootView;

    return new ItemInfoMatchAnswerBinding((TextView) rootView, imAnswer);
  }
}
