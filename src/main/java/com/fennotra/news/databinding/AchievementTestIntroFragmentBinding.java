/*
 * Gives typed access to the views of the achievement_test_intro_fragment layout under a ScrollView
 * root: a home button, an image, a start button and a text view named vUnit. The inflate overloads
 * load the layout and delegate to bind. bind resolves the four ids one after another and either
 * returns a fully filled binding or throws, naming the first id it could not find.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennotra.news.R;

public final class AchievementTestIntroFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Final and set only by the private constructor, so the view reference stays the same for the
   * binding's whole life.
   */
  @NonNull
  public final MaterialButton vHomeButton;

  @NonNull
  public final ImageView vImage;

  @NonNull
  public final MaterialButton vStartButton;

  @NonNull
  public final TextView vUnit;

  private AchievementTestIntroFragmentBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton vHomeButton, @NonNull ImageView vImage,
      @NonNull MaterialButton vStartButton, @NonNull TextView vUnit) {
    this.rootView = rootView;
    this.vHomeButton = vHomeButton;
    this.vImage = vImage;
    this.vStartButton = vStartButton;
    this.vUnit = vUnit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AchievementTestIntroFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so the caller must place getRoot()
    // into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AchievementTestIntroFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.achievement_test_intro_fragment, parent, false);
    // Attaching is done here rather than by the inflater so that inflate still returns the layout
    // root. A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievementTestIntroFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup jumps past the return. Because id is assigned before each lookup, it
    // holds the failing one: if vImage is missing, vHomeButton was already found and the exception
    // names vImage.
    missingId: {
      id = R.id.vHomeButton;
      MaterialButton vHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (vHomeButton == null) {
        break missingId;
      }

      id = R.id.vImage;
      ImageView vImage = ViewBindings.findChildViewById(rootView, id);
      if (vImage == null) {
        break missingId;
      }

      id = R.id.vStartButton;
      MaterialButton vStartButton = ViewBindings.findChildViewById(rootView, id);
      if (vStartButton == null) {
        break missingId;
      }

      id = R.id.vUnit;
      TextView vUnit = ViewBindings.findChildViewById(rootView, id);
      if (vUnit == null) {
        break missingId;
      }

      // The root is cast to ScrollView without a check.
      return new AchievementTestIntroFragmentBinding((ScrollView) rootView, vHomeButton, vImage,
          vStartButton, vUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
