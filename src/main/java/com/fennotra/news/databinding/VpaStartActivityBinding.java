/*
 * Holds typed references to the views of the vpa_start_activity layout, whose root is a
 * ScrollView, so callers read fields instead of repeating id lookups. Either inflate overload
 * builds the view tree from that layout and hands it to bind, which finds every required child and
 * passes them all to the private constructor. bind can also be called directly on a tree that was
 * inflated elsewhere. All fields are final and set once, so a binding always reflects the tree it
 * was built from, and a new tree needs a new call to inflate or bind.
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
import com.google.android.material.card.MaterialCardView;
import com.fennotra.news.R;

public final class VpaStartActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView vAssessmentImage;

  /**
   * The fields after vAssessmentImage come in three parallel groups, Grammar, Listening and
   * Reading, each with the same six views; vLevelText sits between the first two groups.
   */
  @NonNull
  public final TextView vGrammar;

  @NonNull
  public final MaterialCardView vGrammarContainer;

  @NonNull
  public final TextView vGrammarDescription;

  @NonNull
  public final ImageView vGrammarImage;

  @NonNull
  public final TextView vGrammarQuestions;

  @NonNull
  public final MaterialButton vGrammarStart;

  @NonNull
  public final TextView vLevelText;

  @NonNull
  public final TextView vListening;

  @NonNull
  public final MaterialCardView vListeningContainer;

  @NonNull
  public final TextView vListeningDescription;

  @NonNull
  public final ImageView vListeningImage;

  @NonNull
  public final TextView vListeningQuestions;

  @NonNull
  public final MaterialButton vListeningStart;

  @NonNull
  public final TextView vReading;

  @NonNull
  public final MaterialCardView vReadingContainer;

  @NonNull
  public final TextView vReadingDescription;

  @NonNull
  public final ImageView vReadingImage;

  @NonNull
  public final TextView vReadingQuestions;

  @NonNull
  public final MaterialButton vReadingStart;

  /**
   * Private, so a binding can only come from bind, which has already checked every argument for
   * null; the constructor itself only stores references and checks nothing.
   */
  private VpaStartActivityBinding(@NonNull ScrollView rootView, @NonNull ImageView vAssessmentImage,
      @NonNull TextView vGrammar, @NonNull MaterialCardView vGrammarContainer,
      @NonNull TextView vGrammarDescription, @NonNull ImageView vGrammarImage,
      @NonNull TextView vGrammarQuestions, @NonNull MaterialButton vGrammarStart,
      @NonNull TextView vLevelText, @NonNull TextView vListening,
      @NonNull MaterialCardView vListeningContainer, @NonNull TextView vListeningDescription,
      @NonNull ImageView vListeningImage, @NonNull TextView vListeningQuestions,
      @NonNull MaterialButton vListeningStart, @NonNull TextView vReading,
      @NonNull MaterialCardView vReadingContainer, @NonNull TextView vReadingDescription,
      @NonNull ImageView vReadingImage, @NonNull TextView vReadingQuestions,
      @NonNull MaterialButton vReadingStart) {
    this.rootView = rootView;
    this.vAssessmentImage = vAssessmentImage;
    this.vGrammar = vGrammar;
    this.vGrammarContainer = vGrammarContainer;
    this.vGrammarDescription = vGrammarDescription;
    this.vGrammarImage = vGrammarImage;
    this.vGrammarQuestions = vGrammarQuestions;
    this.vGrammarStart = vGrammarStart;
    this.vLevelText = vLevelText;
    this.vListening = vListening;
    this.vListeningContainer = vListeningContainer;
    this.vListeningDescription = vListeningDescription;
    this.vListeningImage = vListeningImage;
    this.vListeningQuestions = vListeningQuestions;
    this.vListeningStart = vListeningStart;
    this.vReading = vReading;
    this.vReadingContainer = vReadingContainer;
    this.vReadingDescription = vReadingDescription;
    this.vReadingImage = vReadingImage;
    this.vReadingQuestions = vReadingQuestions;
    this.vReadingStart = vReadingStart;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a parent and stays unattached; the
   * caller must add getRoot() to a hierarchy or set it as content itself.
   */
  @NonNull
  public static VpaStartActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VpaStartActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachment
    // is always false here and is done by the addView below instead.
    View root = inflater.inflate(R.layout.vpa_start_activity, parent, false);
    // When attachToParent is true the parent must be non-null, or parent.addView throws a
    // NullPointerException before bind runs; with false a null parent is fine.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in the order below and returns a binding only if
   * all are found. Otherwise it throws a NullPointerException naming the first missing id, e.g.
   * "Missing required view with ID: com.fennotra.news:id/vGrammar". A root that is not a ScrollView
   * fails with a ClassCastException, but only after every lookup has passed.
   */
  @NonNull
  public static VpaStartActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Each step sets id before the lookup, so when a lookup returns null the break leaves id
      // holding that view's id for the message built after the block.
      id = R.id.vAssessmentImage;
      // findChildViewById searches below the root, and its result is cast to this local's declared
      // type, so a view with this id but another class throws a ClassCastException instead of
      // being treated as missing.
      ImageView vAssessmentImage = ViewBindings.findChildViewById(rootView, id);
      if (vAssessmentImage == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of the id names, which decides which id is reported when
      // several are absent: if vGrammar and vReading are both missing, the message names vGrammar.
      id = R.id.vGrammar;
      TextView vGrammar = ViewBindings.findChildViewById(rootView, id);
      if (vGrammar == null) {
        break missingId;
      }

      id = R.id.vGrammarContainer;
      MaterialCardView vGrammarContainer = ViewBindings.findChildViewById(rootView, id);
      if (vGrammarContainer == null) {
        break missingId;
      }

      id = R.id.vGrammarDescription;
      TextView vGrammarDescription = ViewBindings.findChildViewById(rootView, id);
      if (vGrammarDescription == null) {
        break missingId;
      }

      id = R.id.vGrammarImage;
      ImageView vGrammarImage = ViewBindings.findChildViewById(rootView, id);
      if (vGrammarImage == null) {
        break missingId;
      }

      id = R.id.vGrammarQuestions;
      TextView vGrammarQuestions = ViewBindings.findChildViewById(rootView, id);
      if (vGrammarQuestions == null) {
        break missingId;
      }

      id = R.id.vGrammarStart;
      MaterialButton vGrammarStart = ViewBindings.findChildViewById(rootView, id);
      if (vGrammarStart == null) {
        break missingId;
      }

      id = R.id.vLevelText;
      TextView vLevelText = ViewBindings.findChildViewById(rootView, id);
      if (vLevelText == null) {
        break missingId;
      }

      id = R.id.vListening;
      TextView vListening = ViewBindings.findChildViewById(rootView, id);
      if (vListening == null) {
        break missingId;
      }

      id = R.id.vListeningContainer;
      MaterialCardView vListeningContainer = ViewBindings.findChildViewById(rootView, id);
      if (vListeningContainer == null) {
        break missingId;
      }

      id = R.id.vListeningDescription;
      TextView vListeningDescription = ViewBindings.findChildViewById(rootView, id);
      if (vListeningDescription == null) {
        break missingId;
      }

      id = R.id.vListeningImage;
      ImageView vListeningImage = ViewBindings.findChildViewById(rootView, id);
      if (vListeningImage == null) {
        break missingId;
      }

      id = R.id.vListeningQuestions;
      TextView vListeningQuestions = ViewBindings.findChildViewById(rootView, id);
      if (vListeningQuestions == null) {
        break missingId;
      }

      id = R.id.vListeningStart;
      MaterialButton vListeningStart = ViewBindings.findChildViewById(rootView, id);
      if (vListeningStart == null) {
        break missingId;
      }

      id = R.id.vReading;
      TextView vReading = ViewBindings.findChildViewById(rootView, id);
      if (vReading == null) {
        break missingId;
      }

      id = R.id.vReadingContainer;
      MaterialCardView vReadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (vReadingContainer == null) {
        break missingId;
      }

      id = R.id.vReadingDescription;
      TextView vReadingDescription = ViewBindings.findChildViewById(rootView, id);
      if (vReadingDescription == null) {
        break missingId;
      }

      id = R.id.vReadingImage;
      ImageView vReadingImage = ViewBindings.findChildViewById(rootView, id);
      if (vReadingImage == null) {
        break missingId;
      }

      id = R.id.vReadingQuestions;
      TextView vReadingQuestions = ViewBindings.findChildViewById(rootView, id);
      if (vReadingQuestions == null) {
        break missingId;
      }

      id = R.id.vReadingStart;
      MaterialButton vReadingStart = ViewBindings.findChildViewById(rootView, id);
      if (vReadingStart == null) {
        break missingId;
      }

      // Reached only after all 20 lookups succeeded. The argument order must match the
      // constructor's parameter list, which has many parameters of the same type, so a swap would
      // still compile but bind the wrong view to a field.
      return new VpaStartActivityBinding((ScrollView) rootView, vAssessmentImage, vGrammar,
          vGrammarContainer, vGrammarDescription, vGrammarImage, vGrammarQuestions, vGrammarStart,
          vLevelText, vListening, vListeningContainer, vListeningDescription, vListeningImage,
          vListeningQuestions, vListeningStart, vReading, vReadingContainer, vReadingDescription,
          vReadingImage, vReadingQuestions, vReadingStart);
    }
    // getResourceName turns the numeric id into its full package:type/name form so the message is
    // readable; control reaches here only through one of the breaks above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
