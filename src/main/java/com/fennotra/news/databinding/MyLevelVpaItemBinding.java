/*
 * Binds one assessment entry of the level screen: skill score texts, the overall level and score,
 * a test date, and a UserScoreCircle inside its own FrameLayout, all under a LinearLayout root.
 * The inflate overloads produce the tree and call bind, which also serves trees inflated
 * elsewhere, for example by a list adapter. bind resolves ten views in a fixed order. It returns
 * an instance only when all ten exist and throws a NullPointerException naming the first absent
 * id.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.fennotra.news.view.custom.UserScoreCircle;

public final class MyLevelVpaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vGrammarScore;

  @NonNull
  public final LinearLayout vLevelInfoContainer;

  @NonNull
  public final TextView vListeningScore;

  @NonNull
  public final TextView vOverallLevel;

  @NonNull
  public final TextView vOverallScore;

  @NonNull
  public final TextView vReadingScore;

  @NonNull
  public final TextView vSpeakingScore;

  @NonNull
  public final TextView vTestDate;

  /**
   * The custom score circle; bind requires it and its container to be present.
   */
  @NonNull
  public final UserScoreCircle vUserScoreCircle;

  @NonNull
  public final FrameLayout vUserScoreCircleContainer;

  private MyLevelVpaItemBinding(@NonNull LinearLayout rootView, @NonNull TextView vGrammarScore,
      @NonNull LinearLayout vLevelInfoContainer, @NonNull TextView vListeningScore,
      @NonNull TextView vOverallLevel, @NonNull TextView vOverallScore,
      @NonNull TextView vReadingScore, @NonNull TextView vSpeakingScore,
      @NonNull TextView vTestDate, @NonNull UserScoreCircle vUserScoreCircle,
      @NonNull FrameLayout vUserScoreCircleContainer) {
    this.rootView = rootView;
    this.vGrammarScore = vGrammarScore;
    this.vLevelInfoContainer = vLevelInfoContainer;
    this.vListeningScore = vListeningScore;
    this.vOverallLevel = vOverallLevel;
    this.vOverallScore = vOverallScore;
    this.vReadingScore = vReadingScore;
    this.vSpeakingScore = vSpeakingScore;
    this.vTestDate = vTestDate;
    this.vUserScoreCircle = vUserScoreCircle;
    this.vUserScoreCircleContainer = vUserScoreCircleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyLevelVpaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLevelVpaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; a true attachToParent then triggers
    // addView, which assumes the parent is non-null.
    View root = inflater.inflate(R.layout.my_level_vpa_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyLevelVpaItemBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated just before each lookup, breaking out of this block carries the
    // failing id to the error path below; ten lookups run in the order shown.
    missingId: {
      id = R.id.vGrammarScore;
      TextView vGrammarScore = ViewBindings.findChildViewById(rootView, id);
      if (vGrammarScore == null) {
        break missingId;
      }

      id = R.id.vLevelInfoContainer;
      LinearLayout vLevelInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (vLevelInfoContainer == null) {
        break missingId;
      }

      id = R.id.vListeningScore;
      TextView vListeningScore = ViewBindings.findChildViewById(rootView, id);
      if (vListeningScore == null) {
        break missingId;
      }

      id = R.id.vOverallLevel;
      TextView vOverallLevel = ViewBindings.findChildViewById(rootView, id);
      if (vOverallLevel == null) {
        break missingId;
      }

      id = R.id.vOverallScore;
      TextView vOverallScore = ViewBindings.findChildViewById(rootView, id);
      if (vOverallScore == null) {
        break missingId;
      }

      id = R.id.vReadingScore;
      TextView vReadingScore = ViewBindings.findChildViewById(rootView, id);
      if (vReadingScore == null) {
        break missingId;
      }

      id = R.id.vSpeakingScore;
      TextView vSpeakingScore = ViewBindings.findChildViewById(rootView, id);
      if (vSpeakingScore == null) {
        break missingId;
      }

      id = R.id.vTestDate;
      TextView vTestDate = ViewBindings.findChildViewById(rootView, id);
      if (vTestDate == null) {
        break missingId;
      }

      id = R.id.vUserScoreCircle;
      // Typed as UserScoreCircle, so a view with this id of a different class throws
      // ClassCastException here rather than being reported as missing.
      UserScoreCircle vUserScoreCircle = ViewBindings.findChildViewById(rootView, id);
      if (vUserScoreCircle == null) {
        break missingId;
      }

      id = R.id.vUserScoreCircleContainer;
      // The container is looked up independently of the circle, so a layout where the circle sits
      // elsewhere still binds as long as both ids exist.
      FrameLayout vUserScoreCircleContainer = ViewBindings.findChildViewById(rootView, id);
      if (vUserScoreCircleContainer == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root must be a LinearLayout for the cast.
      return new MyLevelVpaItemBinding((LinearLayout) rootView, vGrammarScore,
          vLevelInfoContainer, vListeningScore, vOverallLevel, vOverallScore, vReadingScore,
          vSpeakingScore, vTestDate, vUserScoreCircle, vUserScoreCircleContainer);
    }
    // For example, if only vTestDate is absent, the message names vTestDate's resource, and the
    // circle and its container are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
