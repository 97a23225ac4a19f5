/*
 * Wraps the learner home screen's view tree, whose root is a DrawerLayout, in typed fields so
 * callers can skip repeated id lookups. Both inflate overloads turn the layout resource into views
 * and pass the root to bind. bind looks up each required child by id and binds each included
 * sub-layout through that sub-layout's own binding class. It throws on the first required view it
 * cannot find. The resulting object never changes, and every field points at a view inside the
 * tree returned by getRoot.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.fennotra.news.R;
import com.fennotra.news.view.custom.LoadingView;
import com.fennotra.news.view.custom.UserScoreCircle;

public final class LearnerHomeActivityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * This is the only optional view. bind looks it up without checking the result, so the field is
   * null whenever the inflated layout has no logoImage, and callers must test it before use.
   */
  @Nullable
  public final ImageView logoImage;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView vClassSoonButton;

  @NonNull
  public final LinearLayout vClassSoonContainer;

  @NonNull
  public final MaterialTextView vClassSoonText;

  /**
   * Holds a binding for an included sub-layout rather than a raw view; that binding's own bind
   * call resolved the views inside the sub-layout.
   */
  @NonNull
  public final LearnerHomeActivityClassesBinding vClassesLayout;

  @NonNull
  public final FrameLayout vContent;

  /**
   * Refers to the same object as rootView, because bind casts the root itself instead of searching
   * for a child.
   */
  @NonNull
  public final DrawerLayout vDrawer;

  @NonNull
  public final LayoutLearnerHomeActivityFluentifyBinding vFluetify;

  @NonNull
  public final FrameLayout vGrayBackground;

  @NonNull
  public final LoadingView vLoading;

  @NonNull
  public final LearnerHomeRecommendedLessonsBinding vRecommendedLessonsLayout;

  @NonNull
  public final LearnerHomeSharedBinding vSharedLayout;

  @NonNull
  public final LearnerHomeActivityUnitsBinding vUnitsLayout;

  @NonNull
  public final UserScoreCircle vUserScore;

  @NonNull
  public final LearnerHomeActivityWeeklyBinding vWeeklyLayout;

  @NonNull
  public final TextView vWelcomeText;

  /**
   * Private, so instances come only from bind, which has already checked every non-null argument.
   */
  private LearnerHomeActivityBinding(@NonNull DrawerLayout rootView, @Nullable ImageView logoImage,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView vClassSoonButton,
      @NonNull LinearLayout vClassSoonContainer, @NonNull MaterialTextView vClassSoonText,
      @NonNull LearnerHomeActivityClassesBinding vClassesLayout, @NonNull FrameLayout vContent,
      @NonNull DrawerLayout vDrawer, @NonNull LayoutLearnerHomeActivityFluentifyBinding vFluetify,
      @NonNull FrameLayout vGrayBackground, @NonNull LoadingView vLoading,
      @NonNull LearnerHomeRecommendedLessonsBinding vRecommendedLessonsLayout,
      @NonNull LearnerHomeSharedBinding vSharedLayout,
      @NonNull LearnerHomeActivityUnitsBinding vUnitsLayout, @NonNull UserScoreCircle vUserScore,
      @NonNull LearnerHomeActivityWeeklyBinding vWeeklyLayout, @NonNull TextView vWelcomeText) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.toolbar = toolbar;
    this.vClassSoonButton = vClassSoonButton;
    this.vClassSoonContainer = vClassSoonContainer;
    this.vClassSoonText = vClassSoonText;
    this.vClassesLayout = vClassesLayout;
    this.vContent = vContent;
    this.vDrawer = vDrawer;
    this.vFluetify = vFluetify;
    this.vGrayBackground = vGrayBackground;
    this.vLoading = vLoading;
    this.vRecommendedLessonsLayout = vRecommendedLessonsLayout;
    this.vSharedLayout = vSharedLayout;
    this.vUnitsLayout = vUnitsLayout;
    this.vUserScore = vUserScore;
    this.vWeeklyLayout = vWeeklyLayout;
    this.vWelcomeText = vWelcomeText;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LearnerHomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LearnerHomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so parent only supplies layout params.
    // With true the inflater would return parent instead of the inflated root, so attaching is
    // done by hand afterwards.
    View root = inflater.inflate(R.layout.learner_home_activity, parent, false);
    if (attachToParent) {
      // If parent is null while attachToParent is true, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearnerHomeActivityBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block to the error below.
    int id;
    // id always holds the last required id tried, so after a break it names the missing view. For
    // example, if toolbar is found but vClassSoonButton is not, id is R.id.vClassSoonButton when
    // the error is built.
    missingId: {
      // Looked up before id is first assigned and never checked, so an absent logoImage neither
      // stops binding nor appears in the error.
      ImageView logoImage = ViewBindings.findChildViewById(rootView, R.id.logoImage);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vClassSoonButton;
      MaterialTextView vClassSoonButton = ViewBindings.findChildViewById(rootView, id);
      if (vClassSoonButton == null) {
        break missingId;
      }

      id = R.id.vClassSoonContainer;
      LinearLayout vClassSoonContainer = ViewBindings.findChildViewById(rootView, id);
      if (vClassSoonContainer == null) {
        break missingId;
      }

      id = R.id.vClassSoonText;
      MaterialTextView vClassSoonText = ViewBindings.findChildViewById(rootView, id);
      if (vClassSoonText == null) {
        break missingId;
      }

      id = R.id.vClassesLayout;
      View vClassesLayout = ViewBindings.findChildViewById(rootView, id);
      if (vClassesLayout == null) {
        break missingId;
      }
      // If the nested bind finds one of its own required views missing, it throws with that view's
      // id, so the error can name a view inside the included layout rather than vClassesLayout.
      LearnerHomeActivityClassesBinding binding_vClassesLayout = LearnerHomeActivityClassesBinding.bind(vClassesLayout);

      id = R.id.vContent;
      FrameLayout vContent = ViewBindings.findChildViewById(rootView, id);
      if (vContent == null) {
        break missingId;
      }

      // Casting the root instead of searching requires the inflated root to be a DrawerLayout; any
      // other root type throws ClassCastException here.
      DrawerLayout vDrawer = (DrawerLayout) rootView;

      id = R.id.vFluetify;
      View vFluetify = ViewBindings.findChildViewById(rootView, id);
      if (vFluetify == null) {
        break missingId;
      }
      LayoutLearnerHomeActivityFluentifyBinding binding_vFluetify = LayoutLearnerHomeActivityFluentifyBinding.bind(vFluetify);

      id = R.id.vGrayBackground;
      FrameLayout vGrayBackground = ViewBindings.findChildViewById(rootView, id);
      if (vGrayBackground == null) {
        break missingId;
      }

      id = R.id.vLoading;
      LoadingView vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      id = R.id.vRecommendedLessonsLayout;
      View vRecommendedLessonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (vRecommendedLessonsLayout == null) {
        break missingId;
      }
      LearnerHomeRecommendedLessonsBinding binding_vRecommendedLessonsLayout = LearnerHomeRecommendedLessonsBinding.bind(vRecommendedLessonsLayout);

      id = R.id.vSharedLayout;
      View vSharedLayout = ViewBindings.findChildViewById(rootView, id);
      if (vSharedLayout == null) {
        break missingId;
      }
      LearnerHomeSharedBinding binding_vSharedLayout = LearnerHomeSharedBinding.bind(vSharedLayout);

      id = R.id.vUnitsLayout;
      View vUnitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (vUnitsLayout == null) {
        break missingId;
      }
      LearnerHomeActivityUnitsBinding binding_vUnitsLayout = LearnerHomeActivityUnitsBinding.bind(vUnitsLayout);

      id = R.id.vUserScore;
      UserScoreCircle vUserScore = ViewBindings.findChildViewById(rootView, id);
      if (vUserScore == null) {
        break missingId;
      }

      id = R.id.vWeeklyLayout;
      View vWeeklyLayout = ViewBindings.findChildViewById(rootView, id);
      if (vWeeklyLayout == null) {
        break missingId;
      }
      LearnerHomeActivityWeeklyBinding binding_vWeeklyLayout = LearnerHomeActivityWeeklyBinding.bind(vWeeklyLayout);

      id = R.id.vWelcomeText;
      TextView vWelcomeText = ViewBindings.findChildViewById(rootView, id);
      if (vWelcomeText == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded, so all non-null fields are filled.
      return new LearnerHomeActivityBinding((DrawerLayout) rootView, logoImage, toolbar,
          vClassSoonButton, vClassSoonContainer, vClassSoonText, binding_vClassesLayout, vContent,
          vDrawer, binding_vFluetify, vGrayBackground, vLoading, binding_vRecommendedLessonsLayout,
          binding_vSharedLayout, binding_vUnitsLayout, vUserScore, binding_vWeeklyLayout,
          vWelcomeText);
    }
    // getResourceName turns the numeric id back into its package:type/entry name so the error is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example "Missing required view with ID:
    // com.fennotra.news:id/toolbar".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
