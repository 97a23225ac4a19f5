/*
 * Maps a popup layout with two texts, a ListView and a next button onto typed fields under a
 * LinearLayout root. Inflation and binding follow the same path: inflate builds the tree, then
 * bind checks for all four children. bind throws for the first one that is missing.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class PostWordPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView learning;

  @NonNull
  public final ListView list;

  @NonNull
  public final Button next;

  @NonNull
  public final TextView points;

  private PostWordPopBinding(@NonNull LinearLayout rootView, @NonNull TextView learning,
      @NonNull ListView list, @NonNull Button next, @NonNull TextView points) {
    this.rootView = rootView;
    this.learning = learning;
    this.list = list;
    this.next = next;
    this.points = points;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostWordPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is created unattached and without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostWordPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.post_word_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostWordPopBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break leaves the id of the first absent child for the
    // message.
    missingId: {
      id = R.id.learning;
      TextView learning = ViewBindings.findChildViewById(rootView, id);
      if (learning == null) {
        break missingId;
      }

      id = R.id.list;
      // A view with this id must be a ListView, or a ClassCastException is thrown here.
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      // Built only when all four children were found; the root must be a LinearLayout.
      return new PostWordPopBinding((LinearLayout) rootView, learning, list, next, points);
    }
    // Turns the numeric id into its resource name so the exception shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
