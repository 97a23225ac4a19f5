/*
 * Wraps one chat message row: a LinearLayout root with date, name and text TextViews. inflate
 * creates the tree from item_message and passes the root to bind, which resolves date, name and
 * text in that order. It returns a binding only when all three exist; otherwise it throws a
 * NullPointerException carrying the resource name of the first one absent.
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

/**
 * Binding for item_message: one chat message with its time and sender.
 */
public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView text;

  private ItemMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView name, @NonNull TextView text) {
    this.rootView = rootView;
    this.date = date;
    this.name = name;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are generated for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the inflater returns the row root itself;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its id.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // If only text is absent, date and name are found first and the exception names text.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemMessageBinding((LinearLayout) rootView, date, name, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
