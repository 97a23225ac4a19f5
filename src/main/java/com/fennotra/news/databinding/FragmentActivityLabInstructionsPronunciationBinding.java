/*
 * Wraps fragment_activity_lab_instructions_pronunciation with typed references to its hint
 * checkbox, loading view and start button. It also holds nested bindings for its footer and header
 * includes. inflate builds the tree and passes it to bind, which checks five IDs in turn and
 * throws on the first missing one. The root must be a FrameLayout.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.fennotra.news.view.custom.LoadingView;

public final class FragmentActivityLabInstructionsPronunciationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox dontShowHint;

  @NonNull
  public final FooterItemBinding footer;

  /**
   * Nested binding for the header include. The list and simple instruction bindings use the same
   * header binding type.
   */
  @NonNull
  public final LayoutActivityLabInstructionHeaderOldBinding header;

  @NonNull
  public final LoadingView loadingProgress;

  @NonNull
  public final Button start;

  private FragmentActivityLabInstructionsPronunciationBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox dontShowHint, @NonNull FooterItemBinding footer,
      @NonNull LayoutActivityLabInstructionHeaderOldBinding header,
      @NonNull LoadingView loadingProgress, @NonNull Button start) {
    this.rootView = rootView;
    this.dontShowHint = dontShowHint;
    this.footer = footer;
    this.header = header;
    this.loadingProgress = loadingProgress;
    this.start = start;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivityLabInstructionsPronunciationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the result is unattached and the root layout params from the XML are not
    // applied against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityLabInstructionsPronunciationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as true needs a non-null parent, since the view is added to it
    // directly.
    View root = inflater.inflate(R.layout.fragment_activity_lab_instructions_pronunciation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityLabInstructionsPronunciationBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID and report it.
    int id;
    // id is set before every lookup, so a break leaves it on the absent view. dont_show_hint is
    // checked first and start last.
    missingId: {
      id = R.id.dont_show_hint;
      CheckBox dontShowHint = ViewBindings.findChildViewById(rootView, id);
      if (dontShowHint == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Wrapped only after the null check, so the footer binding is never built from a missing
      // view.
      FooterItemBinding binding_footer = FooterItemBinding.bind(footer);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutActivityLabInstructionHeaderOldBinding binding_header = LayoutActivityLabInstructionHeaderOldBinding.bind(header);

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

      // Reached only once all five views are found. The FrameLayout cast fails with
      // ClassCastException for any other root type.
      return new FragmentActivityLabInstructionsPronunciationBinding((FrameLayout) rootView,
          dontShowHint, binding_footer, binding_header, loadingProgress, start);
    }
    // The resource name, not the raw integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
