/*
 * Holds typed references to the views of the fragment_activity_instructions layout. Besides plain
 * widgets, it covers two included layouts, footer and header. Their roots are found by id as plain
 * Views and are then wrapped by FooterItemBinding.bind and
 * LayoutActivityLabInstructionHeaderOldBinding.bind. bind performs eleven lookups in a fixed
 * order, all required, and the first one missing throws a NullPointerException naming its id.
 * inflate builds the layout unattached, optionally adds it to a parent, and then calls bind.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.fennotra.news.view.custom.LoadingView;

public final class FragmentActivityInstructionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeIcon;

  @NonNull
  public final FooterItemBinding footer;

  @NonNull
  public final LayoutActivityLabInstructionHeaderOldBinding header;

  @NonNull
  public final LinearLayout hintContainer;

  @NonNull
  public final ImageView hintImage;

  @NonNull
  public final LoadingView loadingProgress;

  @NonNull
  public final CheckBox showHintCheckbox;

  @NonNull
  public final Button startButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final ImageView titleIcon;

  private FragmentActivityInstructionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeIcon, @NonNull FooterItemBinding footer,
      @NonNull LayoutActivityLabInstructionHeaderOldBinding header,
      @NonNull LinearLayout hintContainer, @NonNull ImageView hintImage,
      @NonNull LoadingView loadingProgress, @NonNull CheckBox showHintCheckbox,
      @NonNull Button startButton, @NonNull TextView title, @NonNull LinearLayout titleContainer,
      @NonNull ImageView titleIcon) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.footer = footer;
    this.header = header;
    this.hintContainer = hintContainer;
    this.hintImage = hintImage;
    this.loadingProgress = loadingProgress;
    this.showHintCheckbox = showHintCheckbox;
    this.startButton = startButton;
    this.title = title;
    this.titleContainer = titleContainer;
    this.titleIcon = titleIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivityInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and does not attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added by hand, so bind sees the layout's root. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_activity_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityInstructionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing required view can be reported below.
    int id;
    missingId: {
      id = R.id.close_icon;
      ImageButton closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.footer;
      // Looked up as a plain View because it is the root of an included layout and not a single
      // widget.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The nested binding is built at once, before the remaining lookups run, so a failure inside
      // it surfaces before any later id is checked.
      FooterItemBinding binding_footer = FooterItemBinding.bind(footer);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Same pattern as the footer: the include root is found first, then wrapped by its own
      // binding class.
      LayoutActivityLabInstructionHeaderOldBinding binding_header = LayoutActivityLabInstructionHeaderOldBinding.bind(header);

      id = R.id.hint_container;
      LinearLayout hintContainer = ViewBindings.findChildViewById(rootView, id);
      if (hintContainer == null) {
        break missingId;
      }

      id = R.id.hint_image;
      ImageView hintImage = ViewBindings.findChildViewById(rootView, id);
      if (hintImage == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      // LoadingView is a custom view class, so the id must resolve to that type, or the assignment
      // fails with a ClassCastException.
      LoadingView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.show_hint_checkbox;
      CheckBox showHintCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (showHintCheckbox == null) {
        break missingId;
      }

      id = R.id.startButton;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.title_icon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The two nested bindings are passed in place of their
      // raw views.
      return new FragmentActivityInstructionsBinding((ConstraintLayout) rootView, closeIcon,
          binding_footer, binding_header, hintContainer, hintImage, loadingProgress,
          showHintCheckbox, startButton, title, titleContainer, titleIcon);
    }
    // id holds the id of the failing lookup, which may be the footer or header include itself.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
