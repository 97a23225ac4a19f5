/*
 * Wraps the sidenav_header_layout layout, whose root is a LinearLayout. inflate builds the views
 * and hands the root to bind, which requires four descendant views by ID: three ImageViews and one
 * LinearLayout container. bind constructs the binding only when all four are found; otherwise it
 * throws a NullPointerException naming the first one missing.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class SidenavHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sidenavBranding;

  /**
   * A LinearLayout nested below the root and distinct from rootView. It is looked up by its own ID
   * rather than taken from the root.
   */
  @NonNull
  public final LinearLayout sidenavCobrandingContainer;

  @NonNull
  public final ImageView sidenavCobrandingLogo;

  @NonNull
  public final ImageView vPoweredByVoxy;

  private SidenavHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView sidenavBranding, @NonNull LinearLayout sidenavCobrandingContainer,
      @NonNull ImageView sidenavCobrandingLogo, @NonNull ImageView vPoweredByVoxy) {
    this.rootView = rootView;
    this.sidenavBranding = sidenavBranding;
    this.sidenavCobrandingContainer = sidenavCobrandingContainer;
    this.sidenavCobrandingLogo = sidenavCobrandingLogo;
    this.vPoweredByVoxy = vPoweredByVoxy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SidenavHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SidenavHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sidenav_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. The cast happens only after all four lookups, so a missing
   * child is reported before a wrong root type.
   */
  @NonNull
  public static SidenavHeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: branding, cobranding container, cobranding logo, then the last
    // image. The first null breaks out with id naming that view.
    missingId: {
      id = R.id.sidenav_branding;
      ImageView sidenavBranding = ViewBindings.findChildViewById(rootView, id);
      if (sidenavBranding == null) {
        break missingId;
      }

      id = R.id.sidenav_cobranding_container;
      LinearLayout sidenavCobrandingContainer = ViewBindings.findChildViewById(rootView, id);
      if (sidenavCobrandingContainer == null) {
        break missingId;
      }

      id = R.id.sidenav_cobranding_logo;
      ImageView sidenavCobrandingLogo = ViewBindings.findChildViewById(rootView, id);
      if (sidenavCobrandingLogo == null) {
        break missingId;
      }

      id = R.id.vPoweredByVoxy;
      ImageView vPoweredByVoxy = ViewBindings.findChildViewById(rootView, id);
      if (vPoweredByVoxy == null) {
        break missingId;
      }

      return new SidenavHeaderLayoutBinding((LinearLayout) rootView, sidenavBranding,
          sidenavCobrandingContainer, sidenavCobrandingLogo, vPoweredByVoxy);
    }
    // Turns the stored id into its resource name for the error message. This runs only after a
    // break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
