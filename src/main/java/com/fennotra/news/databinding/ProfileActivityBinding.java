/*
 * Gives typed access to the views of the profile_activity layout. The inflate overloads build that
 * layout and pass its root to bind, which looks up the toolbar, app bar, container and score view
 * by id and uses the root itself as the drawer. The root must be a DrawerLayout. A missing id
 * makes bind throw instead of returning a partial binding.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.fennotra.news.R;
import com.fennotra.news.view.custom.UserScoreCircle;

public final class ProfileActivityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppBarLayout vAppBar;

  @NonNull
  public final FragmentContainerView vContainer;

  @NonNull
  public final DrawerLayout vDrawer;

  @NonNull
  public final UserScoreCircle vUserScore;

  /**
   * vDrawer and rootView receive the same object from bind, so getRoot() and vDrawer refer to one
   * DrawerLayout.
   */
  private ProfileActivityBinding(@NonNull DrawerLayout rootView, @NonNull MaterialToolbar toolbar,
      @NonNull AppBarLayout vAppBar, @NonNull FragmentContainerView vContainer,
      @NonNull DrawerLayout vDrawer, @NonNull UserScoreCircle vUserScore) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vAppBar = vAppBar;
    this.vContainer = vContainer;
    this.vDrawer = vDrawer;
    this.vUserScore = vUserScore;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through addView, which throws
    // NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vAppBar;
      AppBarLayout vAppBar = ViewBindings.findChildViewById(rootView, id);
      if (vAppBar == null) {
        break missingId;
      }

      id = R.id.vContainer;
      FragmentContainerView vContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContainer == null) {
        break missingId;
      }

      // The drawer is the root, which findChildViewById does not match, so it is taken by cast
      // rather than by id. A root that is not a DrawerLayout throws ClassCastException here,
      // before vUserScore is looked up.
      DrawerLayout vDrawer = (DrawerLayout) rootView;

      id = R.id.vUserScore;
      UserScoreCircle vUserScore = ViewBindings.findChildViewById(rootView, id);
      if (vUserScore == null) {
        break missingId;
      }

      return new ProfileActivityBinding((DrawerLayout) rootView, toolbar, vAppBar, vContainer,
          vDrawer, vUserScore);
    }
    // id holds the first lookup that failed; the drawer step never changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
