/*
 * Holds typed references to the views of the achievement_test_complete_fragment layout, whose root
 * is a ScrollView. Either inflate overload loads the layout and hands its root to bind. bind looks
 * up nine child views by id in a fixed order and builds an instance only when every one is found.
 * The public fields are set once in the private constructor, so an instance can only come from
 * bind or inflate.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.fennotra.news.R;

public final class AchievementTestCompleteFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to ScrollView, so a root of any other type
   * fails with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every view field below is final and non-null, because bind throws before the constructor runs
   * if any of them is absent.
   */
  @NonNull
  public final MaterialButton vChooseUnitButton;

  @NonNull
  public final FrameLayout vChooseUnitContainer;

  @NonNull
  public final LinearLayout vContinueContainer;

  @NonNull
  public final MaterialTextView vContinueTitle;

  @NonNull
  public final TextView vHeader;

  @NonNull
  public final MaterialButton vHomeButton;

  @NonNull
  public final ImageView vImage;

  @NonNull
  public final TextView vScore;

  @NonNull
  public final LinearLayoutCompat vUnitsContainer;

  private AchievementTestCompleteFragmentBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton vChooseUnitButton, @NonNull FrameLayout vChooseUnitContainer,
      @NonNull LinearLayout vContinueContainer, @NonNull MaterialTextView vContinueTitle,
      @NonNull TextView vHeader, @NonNull MaterialButton vHomeButton, @NonNull ImageView vImage,
      @NonNull TextView vScore, @NonNull LinearLayoutCompat vUnitsContainer) {
    this.rootView = rootView;
    this.vChooseUnitButton = vChooseUnitButton;
    this.vChooseUnitContainer = vChooseUnitContainer;
    this.vContinueContainer = vContinueContainer;
    this.vContinueTitle = vContinueTitle;
    this.vHeader = vHeader;
    this.vHomeButton = vHomeButton;
    this.vImage = vImage;
    this.vScore = vScore;
    this.vUnitsContainer = vUnitsContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AchievementTestCompleteFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AchievementTestCompleteFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params from parent while
    // still returning the layout root itself. Attaching then happens by hand below, so a true
    // attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.achievement_test_complete_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievementTestCompleteFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of the labelled block to the error path. id always holds the id
    // of the lookup that just ran, so the message names the first missing view in this order. For
    // example, if vHeader and vScore are both absent, the break happens at vHeader and only
    // vHeader is reported.
    missingId: {
      id = R.id.vChooseUnitButton;
      MaterialButton vChooseUnitButton = ViewBindings.findChildViewById(rootView, id);
      if (vChooseUnitButton == null) {
        break missingId;
      }

      id = R.id.vChooseUnitContainer;
      FrameLayout vChooseUnitContainer = ViewBindings.findChildViewById(rootView, id);
      if (vChooseUnitContainer == null) {
        break missingId;
      }

      id = R.id.vContinueContainer;
      LinearLayout vContinueContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContinueContainer == null) {
        break missingId;
      }

      id = R.id.vContinueTitle;
      MaterialTextView vContinueTitle = ViewBindings.findChildViewById(rootView, id);
      if (vContinueTitle == null) {
        break missingId;
      }

      id = R.id.vHeader;
      TextView vHeader = ViewBindings.findChildViewById(rootView, id);
      if (vHeader == null) {
        break missingId;
      }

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

      id = R.id.vScore;
      TextView vScore = ViewBindings.findChildViewById(rootView, id);
      if (vScore == null) {
        break missingId;
      }

      id = R.id.vUnitsContainer;
      LinearLayoutCompat vUnitsContainer = ViewBindings.findChildViewById(rootView, id);
      if (vUnitsContainer == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new AchievementTestCompleteFragmentBinding((ScrollView) rootView, vChooseUnitButton,
          vChooseUnitContainer, vContinueContainer, vContinueTitle, vHeader, vHomeButton, vImage,
          vScore, vUnitsContainer);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
