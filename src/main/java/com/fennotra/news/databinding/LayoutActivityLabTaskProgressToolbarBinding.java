/*
 * Binds the lab task toolbar, a LinearLayout root holding a close image and an
 * ActivityLabProgressView. bind looks up both children in turn and creates the object only when
 * both are found; otherwise it throws NullPointerException naming the first missing id.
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
import com.fennotra.news.view.widget.ActivityLabProgressView;

public final class LayoutActivityLabTaskProgressToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ActivityLabProgressView progress;

  private LayoutActivityLabTaskProgressToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView close, @NonNull ActivityLabProgressView progress) {
    this.rootView = rootView;
    this.close = close;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityLabTaskProgressToolbarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityLabTaskProgressToolbarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned rather than parent because attachToRoot is false here, and bind
    // casts that root to LinearLayout.
    View root = inflater.inflate(R.layout.layout_activity_lab_task_progress_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityLabTaskProgressToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The generic return of findChildViewById is cast to ActivityLabProgressView on assignment,
      // so a view of another class carrying this id throws ClassCastException rather than being
      // treated as missing.
      id = R.id.progress;
      ActivityLabProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new LayoutActivityLabTaskProgressToolbarBinding((LinearLayout) rootView, close,
          progress);
    }
    // Reached only by a break, with id holding the lookup that returned null, e.g. R.id.progress
    // when close was found but progress was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
