/*
 * Gives typed access to the views of the fragment_activity_lab_success layout, rooted in a
 * FrameLayout. inflate builds the tree and hands its root to bind. bind finds the six children by
 * id in order, wraps the footer and header views in their own bindings, and stops with a
 * NullPointerException naming the first id it cannot find.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentActivityLabSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * footer and header are nested bindings, each built in bind from the view found under its id, so
   * their inner views are reached through them.
   */
  @NonNull
  public final FooterItemBinding footer;

  @NonNull
  public final LinearLayout goodJobContainer;

  @NonNull
  public final LayoutActivityLabInstructionHeaderOldBinding header;

  @NonNull
  public final Button next;

  @NonNull
  public final View phTintView;

  private FragmentActivityLabSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull FooterItemBinding footer,
      @NonNull LinearLayout goodJobContainer,
      @NonNull LayoutActivityLabInstructionHeaderOldBinding header, @NonNull Button next,
      @NonNull View phTintView) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.footer = footer;
    this.goodJobContainer = goodJobContainer;
    this.header = header;
    this.next = next;
    this.phTintView = phTintView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivityLabSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityLabSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by hand rather than through attachToRoot, so that inflate
    // returns the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_activity_lab_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityLabSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Every break below leaves id at the failing lookup, which the lines after this block turn
    // into the exception message.
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      FooterItemBinding footerBinding = FooterItemBinding.bind(footer);

      id = R.id.good_job_container;
      LinearLayout goodJobContainer = ViewBindings.findChildViewById(rootView, id);
      if (goodJobContainer == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Nested bindings are created only after their view's null check passes.
      LayoutActivityLabInstructionHeaderOldBinding headerBinding = LayoutActivityLabInstructionHeaderOldBinding.bind(header);

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.phTintView;
      View phTintView = ViewBindings.findChildViewById(rootView, id);
      if (phTintView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentActivityLabSuccessBinding((FrameLayout) rootView, backgroundImage,
          footerBinding, goodJobContainer, headerBinding, next, phTintView);
    }
    // getResourceName gives the full package:type/entry name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
