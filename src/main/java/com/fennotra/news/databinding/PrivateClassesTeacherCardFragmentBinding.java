/*
 * Binds the private_classes_teacher_card_fragment layout to typed fields for a teacher card with
 * date, time, session, focus, languages and topic-to-review text. The card has a CardView root,
 * and callers normally reach bind through one of the inflate overloads. bind checks the children
 * in a fixed order and stops at the first id it cannot find, throwing a NullPointerException that
 * names it. The one exception to the lookups is vTeacherInfoFr, which is taken from the root
 * itself and therefore can never be the reported missing view. Every field is final and set once
 * in the private constructor.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class PrivateClassesTeacherCardFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is the same object held in vTeacherInfoFr.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView vDate;

  @NonNull
  public final TextView vFocus;

  @NonNull
  public final TextView vLanguages;

  @NonNull
  public final LinearLayout vLanguagesContainer;

  @NonNull
  public final TextView vSession;

  @NonNull
  public final ImageView vTeacherImage;

  @NonNull
  public final LinearLayout vTeacherInfo;

  /**
   * Refers to the same CardView as rootView, so changes made through this field and through
   * getRoot() act on one view.
   */
  @NonNull
  public final CardView vTeacherInfoFr;

  @NonNull
  public final TextView vTeacherName;

  @NonNull
  public final TextView vTime;

  @NonNull
  public final TextView vTopicToReview;

  @NonNull
  public final LinearLayout vTopicToReviewContainer;

  /**
   * Reached only from bind after all lookups succeed, so every argument is non-null; rootView and
   * vTeacherInfoFr arrive as the same object.
   */
  private PrivateClassesTeacherCardFragmentBinding(@NonNull CardView rootView,
      @NonNull TextView vDate, @NonNull TextView vFocus, @NonNull TextView vLanguages,
      @NonNull LinearLayout vLanguagesContainer, @NonNull TextView vSession,
      @NonNull ImageView vTeacherImage, @NonNull LinearLayout vTeacherInfo,
      @NonNull CardView vTeacherInfoFr, @NonNull TextView vTeacherName, @NonNull TextView vTime,
      @NonNull TextView vTopicToReview, @NonNull LinearLayout vTopicToReviewContainer) {
    this.rootView = rootView;
    this.vDate = vDate;
    this.vFocus = vFocus;
    this.vLanguages = vLanguages;
    this.vLanguagesContainer = vLanguagesContainer;
    this.vSession = vSession;
    this.vTeacherImage = vTeacherImage;
    this.vTeacherInfo = vTeacherInfo;
    this.vTeacherInfoFr = vTeacherInfoFr;
    this.vTeacherName = vTeacherName;
    this.vTime = vTime;
    this.vTopicToReview = vTopicToReview;
    this.vTopicToReviewContainer = vTopicToReviewContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so root layout attributes that need a parent's LayoutParams are
   * dropped.
   */
  @NonNull
  public static PrivateClassesTeacherCardFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateClassesTeacherCardFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated card, not the parent, is handed to bind.
    // Attaching happens separately below when requested.
    View root = inflater.inflate(R.layout.private_classes_teacher_card_fragment, parent, false);
    // A true flag with a null parent makes the next line throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateClassesTeacherCardFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // id is set before each lookup so that, on break, it identifies the failing view; views are
    // checked in the order written, so only the first missing one is reported.
    missingId: {
      id = R.id.vDate;
      TextView vDate = ViewBindings.findChildViewById(rootView, id);
      if (vDate == null) {
        break missingId;
      }

      id = R.id.vFocus;
      TextView vFocus = ViewBindings.findChildViewById(rootView, id);
      if (vFocus == null) {
        break missingId;
      }

      id = R.id.vLanguages;
      TextView vLanguages = ViewBindings.findChildViewById(rootView, id);
      if (vLanguages == null) {
        break missingId;
      }

      id = R.id.vLanguagesContainer;
      LinearLayout vLanguagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (vLanguagesContainer == null) {
        break missingId;
      }

      id = R.id.vSession;
      TextView vSession = ViewBindings.findChildViewById(rootView, id);
      if (vSession == null) {
        break missingId;
      }

      id = R.id.vTeacherImage;
      ImageView vTeacherImage = ViewBindings.findChildViewById(rootView, id);
      if (vTeacherImage == null) {
        break missingId;
      }

      id = R.id.vTeacherInfo;
      LinearLayout vTeacherInfo = ViewBindings.findChildViewById(rootView, id);
      if (vTeacherInfo == null) {
        break missingId;
      }

      // vTeacherInfoFr is the root card itself.
      CardView vTeacherInfoFr = (CardView) rootView;

      // The aliasing step just above cannot fail and does not touch id. The sequence therefore
      // goes straight from the vTeacherInfo check to this one.
      id = R.id.vTeacherName;
      TextView vTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (vTeacherName == null) {
        break missingId;
      }

      id = R.id.vTime;
      TextView vTime = ViewBindings.findChildViewById(rootView, id);
      if (vTime == null) {
        break missingId;
      }

      id = R.id.vTopicToReview;
      TextView vTopicToReview = ViewBindings.findChildViewById(rootView, id);
      if (vTopicToReview == null) {
        break missingId;
      }

      id = R.id.vTopicToReviewContainer;
      LinearLayout vTopicToReviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (vTopicToReviewContainer == null) {
        break missingId;
      }

      // rootView is cast to CardView twice, for the root and for vTeacherInfoFr. A root of another
      // type throws ClassCastException after all lookups have already passed.
      return new PrivateClassesTeacherCardFragmentBinding((CardView) rootView, vDate, vFocus,
          vLanguages, vLanguagesContainer, vSession, vTeacherImage, vTeacherInfo, vTeacherInfoFr,
          vTeacherName, vTime, vTopicToReview, vTopicToReviewContainer);
    }
    // Converts the failing id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
