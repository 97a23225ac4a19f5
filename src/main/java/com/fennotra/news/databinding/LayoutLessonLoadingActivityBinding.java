/*
 * Holds direct references to the start button, modality image, description container and three
 * type text views of layout_lesson_loading_activity, whose root must be a LinearLayout. Both
 * inflate overloads inflate the layout and end in bind. bind can also take a view that was already
 * inflated. bind looks up every required child by id in a fixed order and either returns an
 * instance with every field set or throws, so callers need no null checks on the fields.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * Immutable holder: every field is final and is set once, in the private constructor.
 */
public final class LayoutLessonLoadingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLessonLoadingActivityStart;

  @NonNull
  public final ImageView imgLessonLoadingActivityModalityImg;

  @NonNull
  public final LinearLayout lessonLoadingActivityDescriptionContainer;

  @NonNull
  public final TextView txtLessonLoadingActivityTypeInstructions;

  @NonNull
  public final TextView txtLessonLoadingActivityTypeScore;

  @NonNull
  public final TextView txtLessonLoadingActivityTypeTitle;

  /**
   * Private, so instances come only from bind, after every child view has been found.
   */
  private LayoutLessonLoadingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnLessonLoadingActivityStart,
      @NonNull ImageView imgLessonLoadingActivityModalityImg,
      @NonNull LinearLayout lessonLoadingActivityDescriptionContainer,
      @NonNull TextView txtLessonLoadingActivityTypeInstructions,
      @NonNull TextView txtLessonLoadingActivityTypeScore,
      @NonNull TextView txtLessonLoadingActivityTypeTitle) {
    this.rootView = rootView;
    this.btnLessonLoadingActivityStart = btnLessonLoadingActivityStart;
    this.imgLessonLoadingActivityModalityImg = imgLessonLoadingActivityModalityImg;
    this.lessonLoadingActivityDescriptionContainer = lessonLoadingActivityDescriptionContainer;
    this.txtLessonLoadingActivityTypeInstructions = txtLessonLoadingActivityTypeInstructions;
    this.txtLessonLoadingActivityTypeScore = txtLessonLoadingActivityTypeScore;
    this.txtLessonLoadingActivityTypeTitle = txtLessonLoadingActivityTypeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLessonLoadingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLessonLoadingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true, so parent only supplies
    // layout params here; attaching is left to addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_lesson_loading_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLessonLoadingActivityBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, for the error message.
    int id;
    // Lookups run in this fixed order and the first null breaks out, so if several views are
    // absent only the earliest in the sequence is reported.
    missingId: {
      id = R.id.btn_lesson_loading_activity_start;
      Button btnLessonLoadingActivityStart = ViewBindings.findChildViewById(rootView, id);
      if (btnLessonLoadingActivityStart == null) {
        break missingId;
      }

      id = R.id.img_lesson_loading_activity_modality_img;
      ImageView imgLessonLoadingActivityModalityImg = ViewBindings.findChildViewById(rootView, id);
      if (imgLessonLoadingActivityModalityImg == null) {
        break missingId;
      }

      id = R.id.lesson_loading_activity_description_container;
      LinearLayout lessonLoadingActivityDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (lessonLoadingActivityDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.txt_lesson_loading_activity_type_instructions;
      TextView txtLessonLoadingActivityTypeInstructions = ViewBindings.findChildViewById(rootView, id);
      if (txtLessonLoadingActivityTypeInstructions == null) {
        break missingId;
      }

      id = R.id.txt_lesson_loading_activity_type_score;
      TextView txtLessonLoadingActivityTypeScore = ViewBindings.findChildViewById(rootView, id);
      if (txtLessonLoadingActivityTypeScore == null) {
        break missingId;
      }

      id = R.id.txt_lesson_loading_activity_type_title;
      TextView txtLessonLoadingActivityTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtLessonLoadingActivityTypeTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type fails here with
      // a ClassCastException even though every child was found.
      return new LayoutLessonLoadingActivityBinding((LinearLayout) rootView,
          btnLessonLoadingActivityStart, imgLessonLoadingActivityModalityImg,
          lessonLoadingActivityDescriptionContainer, txtLessonLoadingActivityTypeInstructions,
          txtLessonLoadingActivityTypeScore, txtLessonLoadingActivityTypeTitle);
    }
    // Example: if only txt_lesson_loading_activity_type_score is missing, four lookups succeed, id
    // holds R.id.txt_lesson_loading_activity_type_score, and the message ends with a name of the
    // form package:id/txt_lesson_loading_activity_type_score.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
