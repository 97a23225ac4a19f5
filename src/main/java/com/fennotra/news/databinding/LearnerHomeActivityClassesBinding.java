/*
 * Gives typed access to one TextView and two MaterialButtons under a LinearLayout root. Callers
 * get an instance either from inflate, which builds the tree and hands it to bind, or from bind on
 * an existing tree. bind resolves the three ids in turn and throws if any is absent, so the
 * constructor, which is private and called only from bind, never receives a null view.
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
import com.google.android.material.button.MaterialButton;

/**
 * Binds learner_home_activity_classes: the tutoring credits and the buttons to My classes and
 * Private classes.
 */
public final class LearnerHomeActivityClassesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vCreditsText;

  @NonNull
  public final MaterialButton vMyClassesButton;

  @NonNull
  public final MaterialButton vPrivateClassesButton;

  private LearnerHomeActivityClassesBinding(@NonNull LinearLayout rootView, @NonNull TextView vCreditsText, @NonNull MaterialButton vMyClassesButton, @NonNull MaterialButton vPrivateClassesButton) {
    this.rootView = rootView;
    this.vCreditsText = vCreditsText;
    this.vMyClassesButton = vMyClassesButton;
    this.vPrivateClassesButton = vPrivateClassesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LearnerHomeActivityClassesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LearnerHomeActivityClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent shape the layout params,
    // while the actual attach stays under this method's control.
    View root = inflater.inflate(R.layout.learner_home_activity_classes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearnerHomeActivityClassesBinding bind(@NonNull View rootView) {
    // The first required view not found is named in the error below.
    int id;
    // id changes before every lookup. For example, if vCreditsText is found but vMyClassesButton
    // is not, id still holds R.id.vMyClassesButton when the block is left.
    missingId: {
      id = R.id.vCreditsText;
      TextView vCreditsText = ViewBindings.findChildViewById(rootView, id);
      if (vCreditsText == null) {
        break missingId;
      }

      id = R.id.vMyClassesButton;
      MaterialButton vMyClassesButton = ViewBindings.findChildViewById(rootView, id);
      if (vMyClassesButton == null) {
        break missingId;
      }

      id = R.id.vPrivateClassesButton;
      MaterialButton vPrivateClassesButton = ViewBindings.findChildViewById(rootView, id);
      if (vPrivateClassesButton == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new LearnerHomeActivityClassesBinding((LinearLayout) rootView, vCreditsText, vMyClassesButton, vPrivateClassesButton);
    }
    // The numeric id becomes a resource name such as package:id/name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
