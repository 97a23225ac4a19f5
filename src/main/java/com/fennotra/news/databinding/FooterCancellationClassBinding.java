/*
 * Holds typed references to the two buttons of the footer_cancellation_class layout. inflate
 * builds the layout and passes it to bind, which requires cancel_class and then keep_class. If one
 * is missing it throws a NullPointerException naming that id.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FooterCancellationClassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelClass;

  @NonNull
  public final Button keepClass;

  private FooterCancellationClassBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelClass, @NonNull Button keepClass) {
    this.rootView = rootView;
    this.cancelClass = cancelClass;
    this.keepClass = keepClass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterCancellationClassBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and does not attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterCancellationClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so the returned binding wraps the layout root. A null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.footer_cancellation_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterCancellationClassBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing required view can be reported below.
    int id;
    missingId: {
      // cancel_class is checked first, so if both buttons are missing the error names
      // cancel_class.
      id = R.id.cancel_class;
      Button cancelClass = ViewBindings.findChildViewById(rootView, id);
      if (cancelClass == null) {
        break missingId;
      }

      id = R.id.keep_class;
      Button keepClass = ViewBindings.findChildViewById(rootView, id);
      if (keepClass == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new FooterCancellationClassBinding((LinearLayout) rootView, cancelClass, keepClass);
    }
    // id holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
