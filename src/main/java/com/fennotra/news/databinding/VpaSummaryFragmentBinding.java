/*
 * Binds the views of the vpa_summary_fragment layout, rooted at a ScrollView, to final fields.
 * Either inflate overload builds the tree from that layout and passes it to bind, which looks up
 * all fourteen required views, four of them UserScoreCircle instances, and creates the binding
 * only when none is missing. Any failure throws before a binding exists, so callers never receive
 * a partly filled one.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennotra.news.R;
import com.fennotra.news.view.custom.UserScoreCircle;

public final class VpaSummaryFragmentBinding implements ViewBinding {
  /**
   * Reached through getRoot only, which returns it typed as a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView vCertified;

  /**
   * A LinearLayout inside the root; the lookup in bind requires that exact class or a subclass.
   */
  @NonNull
  public final LinearLayout vContent;

  @NonNull
  public final TextView vGrammarLevel;

  /**
   * Typed as the app's UserScoreCircle, so the lookup in bind also checks the found view's class
   * by casting to it.
   */
  @NonNull
  public final UserScoreCircle vGrammarScoreCircle;

  @NonNull
  public final TextView vLevelText;

  @NonNull
  public final TextView vListeningLevel;

  @NonNull
  public final UserScoreCircle vListeningScoreCircle;

  @NonNull
  public final TextView vMaxScore;

  @NonNull
  public final MaterialButton vNextButton;

  @NonNull
  public final TextView vReadingLevel;

  @NonNull
  public final UserScoreCircle vReadingScoreCircle;

  @NonNull
  public final TextView vUserLevel;

  @NonNull
  public final TextView vUserScore;

  @NonNull
  public final UserScoreCircle vUserScoreCircle;

  /**
   * Private so that instances come only from bind, after every view has been checked for null.
   */
  private VpaSummaryFragmentBinding(@NonNull ScrollView rootView, @NonNull TextView vCertified,
      @NonNull LinearLayout vContent, @NonNull TextView vGrammarLevel,
      @NonNull UserScoreCircle vGrammarScoreCircle, @NonNull TextView vLevelText,
      @NonNull TextView vListeningLevel, @NonNull UserScoreCircle vListeningScoreCircle,
      @NonNull TextView vMaxScore, @NonNull MaterialButton vNextButton,
      @NonNull TextView vReadingLevel, @NonNull UserScoreCircle vReadingScoreCircle,
      @NonNull TextView vUserLevel, @NonNull TextView vUserScore,
      @NonNull UserScoreCircle vUserScoreCircle) {
    this.rootView = rootView;
    this.vCertified = vCertified;
    this.vContent = vContent;
    this.vGrammarLevel = vGrammarLevel;
    this.vGrammarScoreCircle = vGrammarScoreCircle;
    this.vLevelText = vLevelText;
    this.vListeningLevel = vListeningLevel;
    this.vListeningScoreCircle = vListeningScoreCircle;
    this.vMaxScore = vMaxScore;
    this.vNextButton = vNextButton;
    this.vReadingLevel = vReadingLevel;
    this.vReadingScoreCircle = vReadingScoreCircle;
    this.vUserLevel = vUserLevel;
    this.vUserScore = vUserScore;
    this.vUserScoreCircle = vUserScoreCircle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VpaSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VpaSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only; attaching is left to the addView below so
    // that bind always sees the finished root.
    View root = inflater.inflate(R.layout.vpa_summary_fragment, parent, false);
    // A null parent combined with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VpaSummaryFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow alphabetical order of id names, so if both vMaxScore and vUserScore are
      // missing, the message names vMaxScore, the earlier one.
      id = R.id.vCertified;
      TextView vCertified = ViewBindings.findChildViewById(rootView, id);
      if (vCertified == null) {
        break missingId;
      }

      id = R.id.vContent;
      LinearLayout vContent = ViewBindings.findChildViewById(rootView, id);
      if (vContent == null) {
        break missingId;
      }

      id = R.id.vGrammarLevel;
      TextView vGrammarLevel = ViewBindings.findChildViewById(rootView, id);
      if (vGrammarLevel == null) {
        break missingId;
      }

      id = R.id.vGrammarScoreCircle;
      // If the view found under this id is not a UserScoreCircle, the assignment throws a
      // ClassCastException rather than the NullPointerException used for missing views.
      UserScoreCircle vGrammarScoreCircle = ViewBindings.findChildViewById(rootView, id);
      if (vGrammarScoreCircle == null) {
        break missingId;
      }

      id = R.id.vLevelText;
      TextView vLevelText = ViewBindings.findChildViewById(rootView, id);
      if (vLevelText == null) {
        break missingId;
      }

      id = R.id.vListeningLevel;
      TextView vListeningLevel = ViewBindings.findChildViewById(rootView, id);
      if (vListeningLevel == null) {
        break missingId;
      }

      id = R.id.vListeningScoreCircle;
      UserScoreCircle vListeningScoreCircle = ViewBindings.findChildViewById(rootView, id);
      if (vListeningScoreCircle == null) {
        break missingId;
      }

      id = R.id.vMaxScore;
      TextView vMaxScore = ViewBindings.findChildViewById(rootView, id);
      if (vMaxScore == null) {
        break missingId;
      }

      id = R.id.vNextButton;
      MaterialButton vNextButton = ViewBindings.findChildViewById(rootView, id);
      if (vNextButton == null) {
        break missingId;
      }

      id = R.id.vReadingLevel;
      TextView vReadingLevel = ViewBindings.findChildViewById(rootView, id);
      if (vReadingLevel == null) {
        break missingId;
      }

      id = R.id.vReadingScoreCircle;
      UserScoreCircle vReadingScoreCircle = ViewBindings.findChildViewById(rootView, id);
      if (vReadingScoreCircle == null) {
        break missingId;
      }

      id = R.id.vUserLevel;
      TextView vUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (vUserLevel == null) {
        break missingId;
      }

      id = R.id.vUserScore;
      TextView vUserScore = ViewBindings.findChildViewById(rootView, id);
      if (vUserScore == null) {
        break missingId;
      }

      id = R.id.vUserScoreCircle;
      UserScoreCircle vUserScoreCircle = ViewBindings.findChildViewById(rootView, id);
      if (vUserScoreCircle == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup passed, so a root that is not a ScrollView
      // fails with a ClassCastException only once all fourteen views were found.
      return new VpaSummaryFragmentBinding((ScrollView) rootView, vCertified, vContent,
          vGrammarLevel, vGrammarScoreCircle, vLevelText, vListeningLevel, vListeningScoreCircle,
          vMaxScore, vNextButton, vReadingLevel, vReadingScoreCircle, vUserLevel, vUserScore,
          vUserScoreCircle);
    }
    // Resolves the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
