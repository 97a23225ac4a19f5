/*
 * Binds the action_dialog layout, a LinearLayout root holding a title text view plus a no button
 * and a yes button. inflate loads the layout and bind resolves the three ids in the order no
 * button, title, yes button. It constructs the binding only when all three are found and otherwise
 * throws with the first missing id's name.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennotra.news.R;

public final class ActionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain Button while vYesButton is a MaterialButton, so the two fields expose
   * different APIs.
   */
  @NonNull
  public final Button vNoButton;

  @NonNull
  public final TextView vTitle;

  @NonNull
  public final MaterialButton vYesButton;

  private ActionDialogBinding(@NonNull LinearLayout rootView, @NonNull Button vNoButton,
      @NonNull TextView vTitle, @NonNull MaterialButton vYesButton) {
    this.rootView = rootView;
    this.vNoButton = vNoButton;
    this.vTitle = vTitle;
    this.vYesButton = vYesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_dialog, parent, false);
    // The root is added to parent only after inflating with attach false, which keeps the return
    // value as the layout root. A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each null check breaks to the error path with id still set to the view just searched for.
    missingId: {
      id = R.id.vNoButton;
      Button vNoButton = ViewBindings.findChildViewById(rootView, id);
      if (vNoButton == null) {
        break missingId;
      }

      id = R.id.vTitle;
      TextView vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      id = R.id.vYesButton;
      MaterialButton vYesButton = ViewBindings.findChildViewById(rootView, id);
      if (vYesButton == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so any other root type throws ClassCastException.
      return new ActionDialogBinding((LinearLayout) rootView, vNoButton, vTitle, vYesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
