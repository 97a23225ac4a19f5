/*
 * Wraps fragment_activity_lab_instructions_simple with typed fields for its description, hint
 * checkbox, icon, loading view, start button and type title. It also holds nested bindings for the
 * footer and header includes. inflate creates the tree and passes it to bind, which checks eight
 * IDs in order and throws on the first missing one, so a returned binding has every field set. Its
 * fields match the list variant's binding, except that description takes the place of the
 * instructions list. The root must be a FrameLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.fennotra.news.view.custom.LoadingView;

public final class FragmentActivityLabInstructionsSimpleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final CheckBox dontShowHint;

  @NonNull
  public final FooterItemBinding footer;

  @NonNull
  public final LayoutActivityLabInstructionHeaderOldBinding header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LoadingView loadingProgress;

  @NonNull
  public final Button start;

  @NonNull
  public final TextView typeTitle;

  /**
   * Private; only bind supplies these arguments, after its null checks.
   */
  private FragmentActivityLabInstructionsSimpleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView description, @NonNull CheckBox dontShowHint, @NonNull FooterItemBinding footer,
      @NonNull LayoutActivityLabInstructionHeaderOldBinding header, @NonNull ImageView icon,
      @NonNull LoadingView loadingProgress, @NonNull Button start, @NonNull TextView typeTitle) {
    this.rootView = rootView;
    this.description = description;
    this.dontShowHint = dontShowHint;
    this.footer = footer;
    this.header = header;
    this.icon = icon;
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
  public static FragmentActivityLabInstructionsSimpleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and its layout attributes are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityLabInstructionsSimpleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent provides layout params here, while attaching happens below. Passing
    // attachToParent as true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_activity_lab_instructions_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityLabInstructionsSimpleBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID and report it.
    int id;
    // Because id is updated before each lookup, a break reports exactly the missing ID.
    // description is checked first, so it is the one reported when several views are absent.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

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
      // The footer include is wrapped in its own binding right after its null check.
      FooterItemBinding binding_footer = FooterItemBinding.bind(footer);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is handled the same way, giving typed access to its children through the header
      // field.
      LayoutActivityLabInstructionHeaderOldBinding binding_header = LayoutActivityLabInstructionHeaderOldBinding.bind(header);

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      // Cast to FrameLayout; any other root type raises ClassCastException.
      return new FragmentActivityLabInstructionsSimpleBinding((FrameLayout) rootView, description,
          dontShowHint, binding_footer, binding_header, icon, loadingProgress, start, typeTitle);
    }
    // Resource name of the missing ID, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
