/*
 * Wraps the insufficient-credits dialog layout, a LinearLayout root with a close ImageView, a
 * description TextView and a close TextView. inflate builds the layout and passes the root to
 * bind. bind looks the views up in the order close_image, description, close_text. It throws a
 * NullPointerException with the resource name of the first one missing, so no binding is returned
 * with a null field.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fennotra.news.R;

/**
 * Binds fragment_dialog_insufficient_credits: the "not enough credits" dialog of the booking flow.
 */
public final class FragmentDialogInsufficientCreditsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * closeImage and closeText are separate views, and this binding attaches no click handling to
   * either.
   */
  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView closeText;

  private FragmentDialogInsufficientCreditsBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeImage, @NonNull TextView description, @NonNull TextView closeText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.description = description;
    this.closeText = closeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogInsufficientCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogInsufficientCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params without attaching it. addView attaches it only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_dialog_insufficient_credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogInsufficientCreditsBinding bind(@NonNull View rootView) {
    // The first required view not found is named in the error below.
    int id;
    // break missingId skips to the throw with id still set to the failed lookup. If description is
    // absent, close_text is never searched and the message names R.id.description.
    missingId: {
      id = R.id.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      id = R.id.close_text;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a LinearLayout.
      return new FragmentDialogInsufficientCreditsBinding((LinearLayout) rootView, closeImage, description, closeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
