/*
 * Binds the join_session_connection_error layout: a LinearLayout root holding an ImageView, a
 * Button and two TextViews, each found by id. bind looks them up in a fixed order and stops at the
 * first one absent, reporting that id by name, so a successful binding has every field set. The
 * inflate overloads only produce the root view and then defer to bind.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * Binds join_session_connection_error.
 */
public final class JoinSessionConnectionErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button problemButton;

  @NonNull
  public final TextView problemDescription;

  @NonNull
  public final TextView problemTitle;

  private JoinSessionConnectionErrorBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull Button problemButton, @NonNull TextView problemDescription, @NonNull TextView problemTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.problemButton = problemButton;
    this.problemDescription = problemDescription;
    this.problemTitle = problemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinSessionConnectionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinSessionConnectionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams here; whether the view is added to it is
    // decided by attachToParent below.
    View root = inflater.inflate(R.layout.join_session_connection_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinSessionConnectionErrorBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path, with id left at
    // whichever lookup failed.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.problemButton;
      Button problemButton = ViewBindings.findChildViewById(rootView, id);
      if (problemButton == null) {
        break missingId;
      }

      id = R.id.problemDescription;
      TextView problemDescription = ViewBindings.findChildViewById(rootView, id);
      if (problemDescription == null) {
        break missingId;
      }

      // Looked up last, so its absence is reported only when icon, problemButton and
      // problemDescription were all found.
      id = R.id.problemTitle;
      TextView problemTitle = ViewBindings.findChildViewById(rootView, id);
      if (problemTitle == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout; a root of a different view type fails here with
      // ClassCastException.
      return new JoinSessionConnectionErrorBinding((LinearLayout) rootView, icon, problemButton, problemDescription, problemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
