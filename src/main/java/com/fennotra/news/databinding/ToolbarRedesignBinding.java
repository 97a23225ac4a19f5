/*
 * Binds the toolbar_redesign layout, whose root is a MaterialToolbar. bind finds logoImage and
 * nav_drawer_menu as children, reuses the root itself as the toolbar field, and then builds the
 * binding. A missing child throws a NullPointerException naming its ID.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.fennotra.news.R;

public final class ToolbarRedesignBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView navDrawerMenu;

  /**
   * The same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  private ToolbarRedesignBinding(@NonNull MaterialToolbar rootView, @NonNull ImageView logoImage,
      @NonNull ImageView navDrawerMenu, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.navDrawerMenu = navDrawerMenu;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_redesign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarRedesignBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.nav_drawer_menu;
      ImageView navDrawerMenu = ViewBindings.findChildViewById(rootView, id);
      if (navDrawerMenu == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it needs no null check. The cast comes after
      // the child checks, so a missing child is reported before a wrong root type.
      MaterialToolbar toolbar = (MaterialToolbar) rootView;

      return new ToolbarRedesignBinding((MaterialToolbar) rootView, logoImage, navDrawerMenu,
          toolbar);
    }
    // Reached only by a break from one of the two lookups. It never fires for the toolbar, which
    // cannot be missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
