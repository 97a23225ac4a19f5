/*
 * Gives typed access to the views of the fragment_activity_lab_start_old layout, whose root is a
 * ConstraintLayout. An instance comes either from inflate, which builds the view tree and then
 * calls bind, or from bind on a tree inflated elsewhere. bind looks up each child by id in a fixed
 * order and throws on the first one it cannot find. The private constructor therefore only ever
 * receives views that were actually found.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.fennotra.news.R;

public final class FragmentActivityLabStartOldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout alMenuItemsContainer;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageButton closeIcon;

  @NonNull
  public final ScrollView content;

  /**
   * Held as a nested binding rather than a View, because bind wraps the ph_footer view in
   * FooterItemBinding.
   */
  @NonNull
  public final FooterItemBinding phFooter;

  @NonNull
  public final View separator;

  @NonNull
  public final MaterialTextView subTitleLabel;

  @NonNull
  public final View tineView;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final TextView titleLabel;

  private FragmentActivityLabStartOldBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout alMenuItemsContainer, @NonNull ImageView backgroundImage,
      @NonNull ImageButton closeIcon, @NonNull ScrollView content,
      @NonNull FooterItemBinding phFooter, @NonNull View separator,
      @NonNull MaterialTextView subTitleLabel, @NonNull View tineView, @NonNull ImageView titleImage,
      @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.alMenuItemsContainer = alMenuItemsContainer;
    this.backgroundImage = backgroundImage;
    this.closeIcon = closeIcon;
    this.content = content;
    this.phFooter = phFooter;
    this.separator = separator;
    this.subTitleLabel = subTitleLabel;
    this.tineView = tineView;
    this.titleImage = titleImage;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivityLabStartOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityLabStartOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because with true LayoutInflater
    // returns the parent instead of the new root, and bind needs the root; the parent still
    // supplies layout params for it.
    View root = inflater.inflate(R.layout.fragment_activity_lab_start_old, parent, false);
    // A caller passing attachToParent true must also pass a non-null parent, since it is
    // dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityLabStartOldBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id being
    // searched, so the code after it reports that exact view. Lookups run in this order, so when
    // several views are absent only the first is named.
    missingId: {
      id = R.id.alMenuItemsContainer;
      LinearLayout alMenuItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (alMenuItemsContainer == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageButton closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ph_footer;
      View phFooter = ViewBindings.findChildViewById(rootView, id);
      if (phFooter == null) {
        break missingId;
      }
      FooterItemBinding phFooterBinding = FooterItemBinding.bind(phFooter);

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.sub_title_label;
      MaterialTextView subTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subTitleLabel == null) {
        break missingId;
      }

      id = R.id.tine_view;
      View tineView = ViewBindings.findChildViewById(rootView, id);
      if (tineView == null) {
        break missingId;
      }

      id = R.id.title_image;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast requires the passed root to be a
      // ConstraintLayout.
      return new FragmentActivityLabStartOldBinding((ConstraintLayout) rootView,
          alMenuItemsContainer, backgroundImage, closeIcon, content, phFooterBinding, separator,
          subTitleLabel, tineView, titleImage, titleLabel);
    }
    // Turns the numeric id into its resource name, such as com.fennotra.news:id/close_icon, so the
    // message names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
