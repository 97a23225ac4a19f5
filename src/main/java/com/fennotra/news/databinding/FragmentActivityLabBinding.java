/*
 * Wraps the fragment_activity_lab layout and keeps direct references to its six required child
 * views, so callers never look them up by ID. Either inflate method creates the view tree and
 * passes it to bind, which finds each child once and stores it in a final field. bind can also be
 * called on its own with a view inflated elsewhere. The root must be a ConstraintLayout, and every
 * listed ID must be present under it, or bind throws before any binding exists.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentActivityLabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView alActivityLabList;

  @NonNull
  public final LinearLayout alEmptyContent;

  @NonNull
  public final ImageButton alFilterButton;

  @NonNull
  public final TextView alHintCallingText;

  @NonNull
  public final TextView alWelcomeTitle;

  @NonNull
  public final LinearLayout vFiltersLayout;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null.
   */
  private FragmentActivityLabBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView alActivityLabList, @NonNull LinearLayout alEmptyContent,
      @NonNull ImageButton alFilterButton, @NonNull TextView alHintCallingText,
      @NonNull TextView alWelcomeTitle, @NonNull LinearLayout vFiltersLayout) {
    this.rootView = rootView;
    this.alActivityLabList = alActivityLabList;
    this.alEmptyContent = alEmptyContent;
    this.alFilterButton = alFilterButton;
    this.alHintCallingText = alHintCallingText;
    this.alWelcomeTitle = alWelcomeTitle;
    this.vFiltersLayout = vFiltersLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivityLabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the result is left unattached and the layout_* attributes on the layout's
    // root have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityLabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params, while
    // attaching is decided in the next step. Passing attachToParent as true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_activity_lab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityLabBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID and report it.
    int id;
    // id is assigned before each lookup, so after a break it holds exactly the ID that came back
    // null. Checks run in field order: if both alEmptyContent and vFiltersLayout are missing, the
    // error names alEmptyContent.
    missingId: {
      id = R.id.alActivityLabList;
      RecyclerView alActivityLabList = ViewBindings.findChildViewById(rootView, id);
      if (alActivityLabList == null) {
        break missingId;
      }

      id = R.id.alEmptyContent;
      LinearLayout alEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (alEmptyContent == null) {
        break missingId;
      }

      id = R.id.alFilterButton;
      ImageButton alFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (alFilterButton == null) {
        break missingId;
      }

      id = R.id.alHintCallingText;
      TextView alHintCallingText = ViewBindings.findChildViewById(rootView, id);
      if (alHintCallingText == null) {
        break missingId;
      }

      id = R.id.alWelcomeTitle;
      TextView alWelcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (alWelcomeTitle == null) {
        break missingId;
      }

      id = R.id.vFiltersLayout;
      LinearLayout vFiltersLayout = ViewBindings.findChildViewById(rootView, id);
      if (vFiltersLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentActivityLabBinding((ConstraintLayout) rootView, alActivityLabList,
          alEmptyContent, alFilterButton, alHintCallingText, alWelcomeTitle, vFiltersLayout);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the view in readable text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
