/*
 * Wraps fragment_activity_lab_instructions_list with typed references to its hint checkbox, icon,
 * instruction list, loading view, start button and type title. It also holds nested bindings for
 * the footer and header includes. inflate builds the tree and passes it to bind, which checks
 * eight IDs in a fixed order and throws on the first one missing. Callers reach footer and header
 * children through those nested bindings rather than by ID. The root must be a FrameLayout.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.fennotra.news.view.custom.LoadingView;

public final class FragmentActivityLabInstructionsListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox dontShowHint;

  /**
   * Holds the footer's own binding rather than its root view, and the footer's children are
   * reached through it.
   */
  @NonNull
  public final FooterItemBinding footer;

  @NonNull
  public final LayoutActivityLabInstructionHeaderOldBinding header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView instructions;

  @NonNull
  public final LoadingView loadingProgress;

  @NonNull
  public final Button start;

  @NonNull
  public final TextView typeTitle;

  /**
   * Private; only bind calls this, after every view has been found.
   */
  private FragmentActivityLabInstructionsListBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox dontShowHint, @NonNull FooterItemBinding footer,
      @NonNull LayoutActivityLabInstructionHeaderOldBinding header, @NonNull ImageView icon,
      @NonNull RecyclerView instructions, @NonNull LoadingView loadingProgress,
      @NonNull Button start, @NonNull TextView typeTitle) {
    this.rootView = rootView;
    this.dontShowHint = dontShowHint;
    this.footer = footer;
    this.header = header;
    this.icon = icon;
    this.instructions = instructions;
    this.loadingProgress = loadingProgress;
    this.start = start;
    this.typeTitle = typeTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivityLabInstructionsListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and its layout_* attributes are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityLabInstructionsListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params even though attaching is left to the next step.
    // Passing attachToParent as true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_activity_lab_instructions_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityLabInstructionsListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID and report it.
    int id;
    // Each id assignment comes before its lookup, so on a break id names the absent view. The
    // order of these checks decides which of several missing views is reported.
    missingId: {
      id = R.id.dont_show_hint;
      CheckBox dontShowHint = ViewBindings.findChildViewById(rootView, id);
      if (dontShowHint == null) {
        break missingId;
      }

      id = R.id.footer;
      // Fetched as a plain View because only its presence is checked here; typed access comes from
      // wrapping it in the next step.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      FooterItemBinding binding_footer = FooterItemBinding.bind(footer);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Same pattern as the footer: the header include is null-checked, then wrapped so the header
      // field exposes its children.
      LayoutActivityLabInstructionHeaderOldBinding binding_header = LayoutActivityLabInstructionHeaderOldBinding.bind(header);

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.instructions;
      RecyclerView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      LoadingView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.start;
      Button start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.type_title;
      TextView typeTitle = ViewBindings.findChildViewById(rootView, id);
      if (typeTitle == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the layout root is of another type.
      return new FragmentActivityLabInstructionsListBinding((FrameLayout) rootView, dontShowHint,
          binding_footer, binding_header, icon, instructions, loadingProgress, start, typeTitle);
    }
    // Converts the numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
