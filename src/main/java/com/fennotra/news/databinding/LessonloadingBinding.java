/*
 * Binds the lesson loading screen. Its ScrollView holds three copies of one included loading
 * layout, a result area with next-lesson and home buttons, a progress bar, and optionally a
 * resource image, title and container. inflate builds the tree from its resource, and bind
 * resolves children by id. Any of the seven required views missing stops binding with a
 * NullPointerException naming the first one missing; the three nullable ones are simply left null
 * when absent. Each included copy gets its own LayoutLessonLoadingActivityBinding.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class LessonloadingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Nullable, like lessonLoadingResourceContainer and txtLessonLoadingResourceTitle. bind stores
   * whatever the lookup returns, so callers must test for null.
   */
  @Nullable
  public final ImageView imgLessonLoadingResourceImg;

  /**
   * lessonLoadingOne, lessonLoadingTwo and lessonLoadingThree are separate bindings of the same
   * included layout, each holding the views from its own copy.
   */
  @NonNull
  public final LayoutLessonLoadingActivityBinding lessonLoadingOne;

  @Nullable
  public final LinearLayout lessonLoadingResourceContainer;

  @NonNull
  public final LayoutLessonLoadingActivityBinding lessonLoadingThree;

  @NonNull
  public final LayoutLessonLoadingActivityBinding lessonLoadingTwo;

  @NonNull
  public final Button nextLesson;

  @NonNull
  public final LinearLayout result;

  @Nullable
  public final TextView txtLessonLoadingResourceTitle;

  @NonNull
  public final Button vHomeButton;

  @NonNull
  public final ProgressBar vLoading;

  private LessonloadingBinding(@NonNull ScrollView rootView,
      @Nullable ImageView imgLessonLoadingResourceImg,
      @NonNull LayoutLessonLoadingActivityBinding lessonLoadingOne,
      @Nullable LinearLayout lessonLoadingResourceContainer,
      @NonNull LayoutLessonLoadingActivityBinding lessonLoadingThree,
      @NonNull LayoutLessonLoadingActivityBinding lessonLoadingTwo, @NonNull Button nextLesson,
      @NonNull LinearLayout result, @Nullable TextView txtLessonLoadingResourceTitle,
      @NonNull Button vHomeButton, @NonNull ProgressBar vLoading) {
    this.rootView = rootView;
    this.imgLessonLoadingResourceImg = imgLessonLoadingResourceImg;
    this.lessonLoadingOne = lessonLoadingOne;
    this.lessonLoadingResourceContainer = lessonLoadingResourceContainer;
    this.lessonLoadingThree = lessonLoadingThree;
    this.lessonLoadingTwo = lessonLoadingTwo;
    this.nextLesson = nextLesson;
    this.result = result;
    this.txtLessonLoadingResourceTitle = txtLessonLoadingResourceTitle;
    this.vHomeButton = vHomeButton;
    this.vLoading = vLoading;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LessonloadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LessonloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root is returned; a null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(R.layout.lessonloading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LessonloadingBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block to the error below.
    int id;
    // Required lookups run in field order: one, three, two, then the buttons, then the progress
    // bar. When several views are missing, the error names the earliest in that order. For
    // example, if lesson_loading_two and nextLesson are both absent, the message names
    // lesson_loading_two.
    missingId: {
      // Optional lookups pass the id directly and leave id untouched, so they never change which
      // view the error reports.
      ImageView imgLessonLoadingResourceImg = ViewBindings.findChildViewById(rootView, R.id.img_lesson_loading_resource_img);

      id = R.id.lesson_loading_one;
      View lessonLoadingOne = ViewBindings.findChildViewById(rootView, id);
      if (lessonLoadingOne == null) {
        break missingId;
      }
      // The included copy is bound right away, so a required view missing inside it throws from
      // the nested bind with that inner id.
      LayoutLessonLoadingActivityBinding binding_lessonLoadingOne = LayoutLessonLoadingActivityBinding.bind(lessonLoadingOne);

      LinearLayout lessonLoadingResourceContainer = ViewBindings.findChildViewById(rootView, R.id.lesson_loading_resource_container);

      id = R.id.lesson_loading_three;
      View lessonLoadingThree = ViewBindings.findChildViewById(rootView, id);
      if (lessonLoadingThree == null) {
        break missingId;
      }
      LayoutLessonLoadingActivityBinding binding_lessonLoadingThree = LayoutLessonLoadingActivityBinding.bind(lessonLoadingThree);

      id = R.id.lesson_loading_two;
      View lessonLoadingTwo = ViewBindings.findChildViewById(rootView, id);
      if (lessonLoadingTwo == null) {
        break missingId;
      }
      LayoutLessonLoadingActivityBinding binding_lessonLoadingTwo = LayoutLessonLoadingActivityBinding.bind(lessonLoadingTwo);

      id = R.id.nextLesson;
      Button nextLesson = ViewBindings.findChildViewById(rootView, id);
      if (nextLesson == null) {
        break missingId;
      }

      id = R.id.result;
      LinearLayout result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      TextView txtLessonLoadingResourceTitle = ViewBindings.findChildViewById(rootView, R.id.txt_lesson_loading_resource_title);

      id = R.id.vHomeButton;
      Button vHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (vHomeButton == null) {
        break missingId;
      }

      id = R.id.vLoading;
      ProgressBar vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ScrollView.
      return new LessonloadingBinding((ScrollView) rootView, imgLessonLoadingResourceImg,
          binding_lessonLoadingOne, lessonLoadingResourceContainer, binding_lessonLoadingThree,
          binding_lessonLoadingTwo, nextLesson, result, txtLessonLoadingResourceTitle, vHomeButton,
          vLoading);
    }
    // Converts the last required id tried into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
