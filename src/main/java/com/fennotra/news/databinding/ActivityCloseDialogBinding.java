/*
 * Binds the activity_close_dialog layout, a LinearLayout root with a no button, a title and a yes
 * button. It uses the same field names and lookup order as the action dialog binding but a
 * separate layout resource. bind resolves the three ids in sequence and returns a filled binding
 * or throws, naming the first id not found.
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

public final class ActivityCloseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain Button, unlike the MaterialButton held in vYesButton.
   */
  @NonNull
  public final Button vNoButton;

  @NonNull
  public final TextView vTitle;

  @NonNull
  public final MaterialButton vYesButton;

  private ActivityCloseDialogBinding(@NonNull LinearLayout rootView, @NonNull Button vNoButton,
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
  public static ActivityCloseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the dialog root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_close_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloseDialogBinding bind(@NonNull View rootView) {
    int id;
    // If vTitle is missing, vNoButton has already been found and id holds vTitle's id when the
    // break runs, so the exception names vTitle.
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

      return new ActivityCloseDialogBinding((LinearLayout) rootView, vNoButton, vTitle,
          vYesButton);
    }
    // Builds the exception message from the resource name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
