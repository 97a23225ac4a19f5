/*
 * Binds the achievement_test_complete_item layout, rooted in a LinearLayoutCompat, to four typed
 * fields: two text views, a button and a plain View found under vSplit. inflate loads the layout
 * and passes its root to bind. bind finds each view by id in turn and constructs the binding only
 * if all four are present; otherwise it throws with the name of the first one missing.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennotra.news.R;

public final class AchievementTestCompleteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView vDescription;

  /**
   * Held as a plain View, so bind accepts any view type under this id.
   */
  @NonNull
  public final View vSplit;

  @NonNull
  public final MaterialButton vStartButton;

  @NonNull
  public final TextView vTitle;

  private AchievementTestCompleteItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView vDescription, @NonNull View vSplit, @NonNull MaterialButton vStartButton,
      @NonNull TextView vTitle) {
    this.rootView = rootView;
    this.vDescription = vDescription;
    this.vSplit = vSplit;
    this.vStartButton = vStartButton;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AchievementTestCompleteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AchievementTestCompleteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the item's own root, not parent, while
    // parent still supplies layout params. When attachToParent is true the root is added
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.achievement_test_complete_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievementTestCompleteItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order vDescription, vSplit, vStartButton, vTitle. On the first null, the
    // break leaves id set to that view's id, which the code after the block reports.
    missingId: {
      id = R.id.vDescription;
      TextView vDescription = ViewBindings.findChildViewById(rootView, id);
      if (vDescription == null) {
        break missingId;
      }

      id = R.id.vSplit;
      View vSplit = ViewBindings.findChildViewById(rootView, id);
      if (vSplit == null) {
        break missingId;
      }

      id = R.id.vStartButton;
      MaterialButton vStartButton = ViewBindings.findChildViewById(rootView, id);
      if (vStartButton == null) {
        break missingId;
      }

      id = R.id.vTitle;
      TextView vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // Casts rootView to LinearLayoutCompat, so a root of another type throws ClassCastException
      // here even after all lookups pass.
      return new AchievementTestCompleteItemBinding((LinearLayoutCompat) rootView, vDescription,
          vSplit, vStartButton, vTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
