/*
 * Binds the toolbar_white layout. The MaterialToolbar root serves as both rootView and the toolbar
 * field. bind also requires a UserScoreCircle with ID vUserScore beneath it and throws a
 * NullPointerException with that ID's resource name when it is absent.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.fennotra.news.R;
import com.fennotra.news.view.custom.UserScoreCircle;

public final class ToolbarWhiteBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  /**
   * The same instance as rootView, exposed publicly under a separate name.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final UserScoreCircle vUserScore;

  private ToolbarWhiteBinding(@NonNull MaterialToolbar rootView, @NonNull MaterialToolbar toolbar,
      @NonNull UserScoreCircle vUserScore) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vUserScore = vUserScore;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarWhiteBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a root that is not a MaterialToolbar throws
    // ClassCastException even if vUserScore exists.
    MaterialToolbar toolbar = (MaterialToolbar) rootView;
    // The custom score view from the app's own view package. The view declared with this ID must
    // be of a matching type.
    UserScoreCircle vUserScore = ViewBindings.findChildViewById(rootView, R.id.vUserScore);
    if (vUserScore == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.vUserScore)));
    }

    return new ToolbarWhiteBinding((MaterialToolbar) rootView, toolbar, vUserScore);
  }
}
