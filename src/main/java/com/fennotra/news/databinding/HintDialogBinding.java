/*
 * Wraps the views of the hint_dialog layout, a LinearLayout root with two TextViews and a
 * MaterialButton. Both inflate methods inflate the layout and pass its root to bind, which also
 * accepts a view that was inflated elsewhere. bind finds each child by id once, so a binding
 * object exists only when all three fields were found.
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

import com.google.android.material.button.MaterialButton;
import com.fennotra.news.R;

public final class HintDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vDescription;

  @NonNull
  public final MaterialButton vNoButton;

  @NonNull
  public final TextView vTitle;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private HintDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView vDescription,
      @NonNull MaterialButton vNoButton, @NonNull TextView vTitle) {
    this.rootView = rootView;
    this.vDescription = vDescription;
    this.vNoButton = vNoButton;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for that parent without
    // attaching it; attaching is left to the next step.
    View root = inflater.inflate(R.layout.hint_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.vDescription;
      TextView vDescription = ViewBindings.findChildViewById(rootView, id);
      if (vDescription == null) {
        break missingId;
      }

      id = R.id.vNoButton;
      MaterialButton vNoButton = ViewBindings.findChildViewById(rootView, id);
      if (vNoButton == null) {
        break missingId;
      }

      id = R.id.vTitle;
      TextView vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new HintDialogBinding((LinearLayout) rootView, vDescription, vNoButton, vTitle);
    }
    // Turns the id into a name such as "com.fennotra.news:id/vTitle" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
