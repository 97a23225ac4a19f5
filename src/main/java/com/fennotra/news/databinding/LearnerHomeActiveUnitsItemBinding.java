/*
 * Binds the learner_home_active_units_item layout, exposing eighteen required child views. These
 * are title, description, progress and expected-time texts, several images, a Lottie animation,
 * loading frames, and start, shuffle and download controls. The inflate overloads create the tree
 * and pass its root to bind. bind resolves each child below the root in alphabetical field order,
 * and the first one absent aborts with a NullPointerException carrying its resource name. The root
 * is kept as a plain View, never cast.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.fennotra.news.R;

public final class LearnerHomeActiveUnitsItemBinding implements ViewBinding {
  /**
   * Held as View with no cast, so bind accepts a root of any class; only missing or mistyped
   * children can make it fail.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout vAchievementContainer;

  /**
   * LottieAnimationView comes from the Lottie library; a view with this id of another class fails
   * the cast in bind.
   */
  @NonNull
  public final LottieAnimationView vAnimation;

  @NonNull
  public final LinearLayout vButtonsContainer;

  @NonNull
  public final TextView vCourseTitle;

  @NonNull
  public final TextView vDescription;

  @NonNull
  public final ImageView vDownloadButton;

  /**
   * Declared as MaterialTextView, so a plain TextView with this id fails the cast on assignment.
   */
  @NonNull
  public final MaterialTextView vExpectedTime;

  @NonNull
  public final ImageView vImage;

  @NonNull
  public final ImageView vImageCover;

  /**
   * Found by a lookup below the root, so it is a different view from getRoot().
   */
  @NonNull
  public final LinearLayout vItem;

  /**
   * Typed as plain View, so whatever widget carries this id satisfies it.
   */
  @NonNull
  public final View vLessonContainer;

  /**
   * vLoading and vLoadingContainer are both FrameLayout, so swapping them in the constructor call
   * would compile; argument order must follow the parameter list.
   */
  @NonNull
  public final FrameLayout vLoading;

  @NonNull
  public final FrameLayout vLoadingContainer;

  @NonNull
  public final TextView vProgress;

  @NonNull
  public final ImageView vShuffleButton;

  @NonNull
  public final MaterialButton vStartButton;

  @NonNull
  public final TextView vTitle;

  @NonNull
  public final ImageView vUnitPreview;

  private LearnerHomeActiveUnitsItemBinding(@NonNull View rootView,
      @NonNull LinearLayout vAchievementContainer, @NonNull LottieAnimationView vAnimation,
      @NonNull LinearLayout vButtonsContainer, @NonNull TextView vCourseTitle,
      @NonNull TextView vDescription, @NonNull ImageView vDownloadButton,
      @NonNull MaterialTextView vExpectedTime, @NonNull ImageView vImage,
      @NonNull ImageView vImageCover, @NonNull LinearLayout vItem, @NonNull View vLessonContainer,
      @NonNull FrameLayout vLoading, @NonNull FrameLayout vLoadingContainer,
      @NonNull TextView vProgress, @NonNull ImageView vShuffleButton,
      @NonNull MaterialButton vStartButton, @NonNull TextView vTitle,
      @NonNull ImageView vUnitPreview) {
    this.rootView = rootView;
    this.vAchievementContainer = vAchievementContainer;
    this.vAnimation = vAnimation;
    this.vButtonsContainer = vButtonsContainer;
    this.vCourseTitle = vCourseTitle;
    this.vDescription = vDescription;
    this.vDownloadButton = vDownloadButton;
    this.vExpectedTime = vExpectedTime;
    this.vImage = vImage;
    this.vImageCover = vImageCover;
    this.vItem = vItem;
    this.vLessonContainer = vLessonContainer;
    this.vLoading = vLoading;
    this.vLoadingContainer = vLoadingContainer;
    this.vProgress = vProgress;
    this.vShuffleButton = vShuffleButton;
    this.vStartButton = vStartButton;
    this.vTitle = vTitle;
    this.vUnitPreview = vUnitPreview;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root as plain View; callers needing a specific container type must cast it
    // themselves.
    return rootView;
  }

  @NonNull
  public static LearnerHomeActiveUnitsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached view; the caller adds getRoot() to a parent, for example a list
    // container, itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LearnerHomeActiveUnitsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the item root rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.learner_home_active_units_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearnerHomeActiveUnitsItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.vAchievementContainer;
      // Each assignment casts the found view to the declared field type; a type mismatch throws
      // ClassCastException, not the missing-view error below.
      LinearLayout vAchievementContainer = ViewBindings.findChildViewById(rootView, id);
      if (vAchievementContainer == null) {
        break missingId;
      }

      id = R.id.vAnimation;
      LottieAnimationView vAnimation = ViewBindings.findChildViewById(rootView, id);
      if (vAnimation == null) {
        break missingId;
      }

      id = R.id.vButtonsContainer;
      LinearLayout vButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (vButtonsContainer == null) {
        break missingId;
      }

      id = R.id.vCourseTitle;
      TextView vCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (vCourseTitle == null) {
        break missingId;
      }

      id = R.id.vDescription;
      TextView vDescription = ViewBindings.findChildViewById(rootView, id);
      if (vDescription == null) {
        break missingId;
      }

      id = R.id.vDownloadButton;
      ImageView vDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (vDownloadButton == null) {
        break missingId;
      }

      id = R.id.vExpectedTime;
      MaterialTextView vExpectedTime = ViewBindings.findChildViewById(rootView, id);
      if (vExpectedTime == null) {
        break missingId;
      }

      id = R.id.vImage;
      ImageView vImage = ViewBindings.findChildViewById(rootView, id);
      if (vImage == null) {
        break missingId;
      }

      id = R.id.vImageCover;
      ImageView vImageCover = ViewBindings.findChildViewById(rootView, id);
      if (vImageCover == null) {
        break missingId;
      }

      id = R.id.vItem;
      // vItem is a LinearLayout found by id; a view with this id of another class fails the cast
      // here.
      LinearLayout vItem = ViewBindings.findChildViewById(rootView, id);
      if (vItem == null) {
        break missingId;
      }

      id = R.id.vLessonContainer;
      // Typed as plain View, so this lookup can only fail by absence, never by type.
      View vLessonContainer = ViewBindings.findChildViewById(rootView, id);
      if (vLessonContainer == null) {
        break missingId;
      }

      id = R.id.vLoading;
      FrameLayout vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      id = R.id.vLoadingContainer;
      FrameLayout vLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (vLoadingContainer == null) {
        break missingId;
      }

      id = R.id.vProgress;
      TextView vProgress = ViewBindings.findChildViewById(rootView, id);
      if (vProgress == null) {
        break missingId;
      }

      id = R.id.vShuffleButton;
      ImageView vShuffleButton = ViewBindings.findChildViewById(rootView, id);
      if (vShuffleButton == null) {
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

      id = R.id.vUnitPreview;
      ImageView vUnitPreview = ViewBindings.findChildViewById(rootView, id);
      if (vUnitPreview == null) {
        break missingId;
      }

      // Eighteen children plus the root are passed positionally; several neighbours share
      // ImageView or TextView, so a swapped pair would compile and misassign fields.
      return new LearnerHomeActiveUnitsItemBinding(rootView, vAchievementContainer, vAnimation,
          vButtonsContainer, vCourseTitle, vDescription, vDownloadButton, vExpectedTime, vImage,
          vImageCover, vItem, vLessonContainer, vLoading, vLoadingContainer, vProgress,
          vShuffleButton, vStartButton, vTitle, vUnitPreview);
    }
    // Example: if the layout lacks both vTitle and vUnitPreview, the lookups stop at vTitle, so
    // the message names only vTitle; adding vTitle back then exposes vUnitPreview on the next
    // bind.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type signals a missing view here and in bind's null-root cases elsewhere;
    // only the message text tells them apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
