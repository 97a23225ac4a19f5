/*
 * Binds the achievementsequence layout, whose root is a LinearLayout, to a nested toolbar binding,
 * a RelativeLayout and a circular progress indicator from the Material library. bind looks up the
 * toolbar view first and wraps it with ToolbarBinding.bind, then finds the other two views. If any
 * lookup returns null, it throws with that id's resource name.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.fennotra.news.R;

public final class AchievementsequenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the ToolbarBinding built from the view under R.id.toolbar, not the raw view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Found under R.id.fragcontainer, so the field name and the id differ; renaming either side
   * means changing the lookup in bind too.
   */
  @NonNull
  public final RelativeLayout vContainer;

  /**
   * Found under R.id.diangosticProgress, spelled exactly as it stands in the resources.
   */
  @NonNull
  public final CircularProgressIndicator vProgress;

  private AchievementsequenceBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbar,
      @NonNull RelativeLayout vContainer, @NonNull CircularProgressIndicator vProgress) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vContainer = vContainer;
    this.vProgress = vProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AchievementsequenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AchievementsequenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.achievementsequence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievementsequenceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wrapped only after the null check, so ToolbarBinding.bind always receives a found view,
      // and it runs before the remaining lookups.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.fragcontainer;
      RelativeLayout vContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContainer == null) {
        break missingId;
      }

      id = R.id.diangosticProgress;
      CircularProgressIndicator vProgress = ViewBindings.findChildViewById(rootView, id);
      if (vProgress == null) {
        break missingId;
      }

      return new AchievementsequenceBinding((LinearLayout) rootView, binding_toolbar, vContainer,
          vProgress);
    }
    // Here id is whichever lookup ran last: toolbar, fragcontainer or diangosticProgress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
