/*
 * Wraps the item_activity_lab_instruction layout, a LinearLayout root with two required TextViews
 * under the ids description and number. Both inflate methods inflate the layout and pass its root
 * to bind. bind looks up the two ids in turn and throws on the first that is absent, so a built
 * binding always has both fields set.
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

public final class ItemActivityLabInstructionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView number;

  /**
   * Private, so only bind, after both lookups succeed, can create an instance.
   */
  private ItemActivityLabInstructionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull TextView number) {
    this.rootView = rootView;
    this.description = description;
    this.number = number;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityLabInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityLabInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false sizes the root for that parent without adding it.
    // Adding follows only if attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_activity_lab_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityLabInstructionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // description is checked first, so a layout missing both views reports description, and one
    // missing only number reports number.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout; otherwise the cast throws
      // ClassCastException.
      return new ItemActivityLabInstructionBinding((LinearLayout) rootView, description, number);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
