/*
 * Binds the toolbar_bottom layout, whose root is a Toolbar that also serves as the vBottomBar
 * field. With only one child to find, bind skips the labeled-block pattern and checks vCount
 * directly. If vCount is absent, it throws a NullPointerException with that view's resource name.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class ToolbarBottomBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Refers to the same Toolbar object as rootView, so getRoot and vBottomBar return the same view.
   */
  @NonNull
  public final Toolbar vBottomBar;

  @NonNull
  public final TextView vCount;

  private ToolbarBottomBinding(@NonNull Toolbar rootView, @NonNull Toolbar vBottomBar,
      @NonNull TextView vCount) {
    this.rootView = rootView;
    this.vBottomBar = vBottomBar;
    this.vCount = vCount;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBottomBinding bind(@NonNull View rootView) {
    // Casts the root first, so a root that is not a Toolbar fails with ClassCastException before
    // vCount is looked up.
    Toolbar vBottomBar = (Toolbar) rootView;
    // The only child lookup: vCount must exist somewhere under the root.
    TextView vCount = ViewBindings.findChildViewById(rootView, R.id.vCount);
    if (vCount == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.vCount)));
    }

    // The root is passed twice, once as rootView and once as vBottomBar.
    return new ToolbarBottomBinding((Toolbar) rootView, vBottomBar, vCount);
  }
}
