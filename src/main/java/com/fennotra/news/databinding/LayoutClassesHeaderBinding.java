/*
 * Binds the classes header, a LinearLayout root with a title and a text view for the available
 * credits. Inflating leads into bind, which looks up both text views and throws
 * NullPointerException naming the first one absent.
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

import com.fennotra.news.R;

public final class LayoutClassesHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView availableCredits;

  @NonNull
  public final TextView title;

  private LayoutClassesHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView availableCredits, @NonNull TextView title) {
    this.rootView = rootView;
    this.availableCredits = availableCredits;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClassesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClassesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_classes_header, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent; the view is added after inflation because the inflater
      // was told not to attach it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClassesHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // availableCredits is checked before title, so if both are missing the message names
      // availableCredits.
      id = R.id.availableCredits;
      TextView availableCredits = ViewBindings.findChildViewById(rootView, id);
      if (availableCredits == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new LayoutClassesHeaderBinding((LinearLayout) rootView, availableCredits, title);
    }
    // Reached only by a break, so id always holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
