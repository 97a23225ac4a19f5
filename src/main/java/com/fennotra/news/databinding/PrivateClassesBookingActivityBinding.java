/*
 * Binds the private_classes_booking_activity layout: a LinearLayout root holding a toolbar, which
 * is wrapped in its own ToolbarBinding, and a FrameLayout container. inflate creates the tree and
 * defers to bind, which finds both children by id and fails on the first one missing.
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

import com.fennotra.news.R;

public final class PrivateClassesBookingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final FrameLayout vBookingContainer;

  private PrivateClassesBookingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding toolbar, @NonNull FrameLayout vBookingContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vBookingContainer = vBookingContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateClassesBookingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateClassesBookingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so that the returned binding wraps the layout root, not
    // the parent.
    View root = inflater.inflate(R.layout.private_classes_booking_activity, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateClassesBookingActivityBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.toolbar;
      View vToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vToolbar == null) {
        break missingId;
      }
      // The toolbar is bound before the container lookup, so a missing container is detected only
      // after this call.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(vToolbar);

      id = R.id.vBookingContainer;
      FrameLayout vBookingContainer = ViewBindings.findChildViewById(rootView, id);
      if (vBookingContainer == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a root of any other class throws
      // ClassCastException.
      return new PrivateClassesBookingActivityBinding((LinearLayout) rootView, binding_toolbar,
          vBookingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With both children absent, the message names toolbar, because it is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
