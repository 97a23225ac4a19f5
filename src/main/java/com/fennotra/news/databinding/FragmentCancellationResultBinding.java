/*
 * Wraps fragment_cancellation_result, a LinearLayout root holding an included toolbar, a loading
 * overlay with its progress bar, the teacher avatar, two TextViews and two Buttons. inflate builds
 * the layout and forwards the root to bind. bind checks eight ids in order. The included toolbar
 * is found as a plain View and wrapped by ToolbarBackButtonBinding.bind before the remaining
 * lookups run. The first id with no view ends the search with a NullPointerException naming it.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fennotra.news.R;

/**
 * Binds fragment_cancellation_result: the end of the cancellation flow.
 */
public final class FragmentCancellationResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included toolbar layout rather than a single view; the toolbar's own
   * views are reached through this object.
   */
  @NonNull
  public final ToolbarBackButtonBinding toolbar;

  /**
   * The FrameLayout at loading_layout. loadingProgressBar is looked up separately by its own id.
   */
  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ImageView teacherAvatar;

  @NonNull
  public final TextView classWith;

  @NonNull
  public final TextView timeSlotDescription;

  @NonNull
  public final Button bookNewClass;

  @NonNull
  public final Button backToClasses;

  private FragmentCancellationResultBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBackButtonBinding toolbar, @NonNull FrameLayout loadingLayout, @NonNull ProgressBar loadingProgressBar, @NonNull ImageView teacherAvatar, @NonNull TextView classWith, @NonNull TextView timeSlotDescription, @NonNull Button bookNewClass, @NonNull Button backToClasses) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.loadingLayout = loadingLayout;
    this.loadingProgressBar = loadingProgressBar;
    this.teacherAvatar = teacherAvatar;
    this.classWith = classWith;
    this.timeSlotDescription = timeSlotDescription;
    this.bookNewClass = bookNewClass;
    this.backToClasses = backToClasses;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCancellationResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancellationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent but is not attached here. attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_cancellation_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancellationResultBinding bind(@NonNull View rootView) {
    // The first required view not found is named in the error below.
    int id;
    missingId: {
      id = R.id.toolbar;
      // Fetched as a plain View because it is the root of an included layout; the typed wrapper
      // comes from the next line.
      View toolbarRoot = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRoot == null) {
        break missingId;
      }
      // The nested bind runs as soon as the toolbar root is found, ahead of the seven remaining
      // lookups.
      ToolbarBackButtonBinding toolbar = ToolbarBackButtonBinding.bind(toolbarRoot);
      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }
      id = R.id.teacher_avatar;
      ImageView teacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatar == null) {
        break missingId;
      }
      id = R.id.class_with;
      TextView classWith = ViewBindings.findChildViewById(rootView, id);
      if (classWith == null) {
        break missingId;
      }
      id = R.id.time_slot_description;
      TextView timeSlotDescription = ViewBindings.findChildViewById(rootView, id);
      if (timeSlotDescription == null) {
        break missingId;
      }
      id = R.id.book_new_class;
      Button bookNewClass = ViewBindings.findChildViewById(rootView, id);
      if (bookNewClass == null) {
        break missingId;
      }
      // Last check. If only back_to_classes is absent, the seven earlier views are found and then
      // discarded, and the message names R.id.back_to_classes.
      id = R.id.back_to_classes;
      Button backToClasses = ViewBindings.findChildViewById(rootView, id);
      if (backToClasses == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a LinearLayout.
      return new FragmentCancellationResultBinding((LinearLayout) rootView, toolbar, loadingLayout, loadingProgressBar, teacherAvatar, classWith, timeSlotDescription, bookNewClass, backToClasses);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
