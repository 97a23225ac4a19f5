/*
 * Gives typed access to the five child views of the login dialog layout and to its FrameLayout
 * root. Both inflate methods and a direct call to bind end in bind. bind looks up every view by id
 * and builds an instance only when all of them are found. The instance holds nothing but these
 * references.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennotra.news.R;

public final class LoginDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView vCloseButton;

  @NonNull
  public final MaterialButton vContactSupport;

  @NonNull
  public final TextView vMessage;

  @NonNull
  public final TextView vTitle;

  @NonNull
  public final Button vTryAgain;

  private LoginDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView vCloseButton,
      @NonNull MaterialButton vContactSupport, @NonNull TextView vMessage,
      @NonNull TextView vTitle, @NonNull Button vTryAgain) {
    this.rootView = rootView;
    this.vCloseButton = vCloseButton;
    this.vContactSupport = vContactSupport;
    this.vMessage = vMessage;
    this.vTitle = vTitle;
    this.vTryAgain = vTryAgain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false here, so the parent only supplies layout params; attaching
    // happens through addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so when a lookup returns null and breaks out of this
    // block, id still names the view that failed; the lookups stop at the first missing view.
    missingId: {
      id = R.id.vCloseButton;
      ImageView vCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (vCloseButton == null) {
        break missingId;
      }

      id = R.id.vContactSupport;
      MaterialButton vContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (vContactSupport == null) {
        break missingId;
      }

      id = R.id.vMessage;
      TextView vMessage = ViewBindings.findChildViewById(rootView, id);
      if (vMessage == null) {
        break missingId;
      }

      id = R.id.vTitle;
      TextView vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      id = R.id.vTryAgain;
      Button vTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (vTryAgain == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a FrameLayout, even when
      // all five children were found.
      return new LoginDialogBinding((FrameLayout) rootView, vCloseButton, vContactSupport, vMessage,
          vTitle, vTryAgain);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
