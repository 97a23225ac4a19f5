/*
 * Wraps the activity-lab instructions dialog layout, a LinearLayout root with a close ImageView,
 * an instructions container and a title. inflate builds the layout and passes the root to bind.
 * bind finds the three views in the order close, instructions_container, title, and throws a
 * NullPointerException naming the first one missing.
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
 * Binding for fragment_dialog_activity_lab_instructions: a title, a close button and the container the instructions are added to.
 */
public final class FragmentDialogActivityLabInstructionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout instructionsContainer;

  @NonNull
  public final TextView title;

  private FragmentDialogActivityLabInstructionsBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull LinearLayout instructionsContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.instructionsContainer = instructionsContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogActivityLabInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogActivityLabInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is attached by addView when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialog_activity_lab_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogActivityLabInstructionsBinding bind(@NonNull View rootView) {
    // id keeps the last id searched. If instructions_container is missing, the chain breaks there,
    // title is never searched, and the message names R.id.instructions_container.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.instructions_container;
      LinearLayout instructionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructionsContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, else it throws ClassCastException.
      return new FragmentDialogActivityLabInstructionsBinding((LinearLayout) rootView, close, instructionsContainer, title);
    }
    // getResourceName resolves the numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
