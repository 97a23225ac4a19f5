/*
 * Binds the class topic layout: a text view for the current focus, an editable preferences field
 * and a LinearLayout container named show_class_focuses. Each inflate overload ends in bind, which
 * requires all three children before building the object.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class LayoutClassTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView classFocus;

  @NonNull
  public final EditText focusPreferences;

  @NonNull
  public final LinearLayout showClassFocuses;

  private LayoutClassTopicBinding(@NonNull LinearLayout rootView, @NonNull TextView classFocus,
      @NonNull EditText focusPreferences, @NonNull LinearLayout showClassFocuses) {
    this.rootView = rootView;
    this.classFocus = classFocus;
    this.focusPreferences = focusPreferences;
    this.showClassFocuses = showClassFocuses;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClassTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClassTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the LinearLayout root for bind; any attaching
    // happens in the next step.
    View root = inflater.inflate(R.layout.layout_class_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClassTopicBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress so the failure path can name it.
    int id;
    missingId: {
      id = R.id.class_focus;
      // Views are checked in the order class_focus, focus_preferences, show_class_focuses; the
      // first null one ends the search and is the only one reported.
      TextView classFocus = ViewBindings.findChildViewById(rootView, id);
      if (classFocus == null) {
        break missingId;
      }

      id = R.id.focus_preferences;
      EditText focusPreferences = ViewBindings.findChildViewById(rootView, id);
      if (focusPreferences == null) {
        break missingId;
      }

      id = R.id.show_class_focuses;
      LinearLayout showClassFocuses = ViewBindings.findChildViewById(rootView, id);
      if (showClassFocuses == null) {
        break missingId;
      }

      return new LayoutClassTopicBinding((LinearLayout) rootView, classFocus, focusPreferences,
          showClassFocuses);
    }
    // Turns the id into its resource name, e.g. com.fennotra.news:id/class_focus, for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
