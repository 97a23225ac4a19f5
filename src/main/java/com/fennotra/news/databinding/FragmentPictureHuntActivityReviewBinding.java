/*
 * Binds the picture-hunt review layout to typed, non-null fields. inflate loads
 * R.layout.fragment_picture_hunt_activity_review and passes its root to bind. bind resolves six
 * required children in a fixed order and throws at the first one that is absent. ph_footer and
 * phHeader are included layouts, so they are exposed as nested bindings, while the rest are stored
 * as views.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * Instances come only from bind, through the private constructor, so every field is set and final.
 */
public final class FragmentPictureHuntActivityReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeIcon;

  @NonNull
  public final Button phDoneBtn;

  @NonNull
  public final LinearLayout phFeedbackPositive;

  @NonNull
  public final FooterItemBinding phFooter;

  /**
   * Nested binding over the phHeader child, built from
   * LayoutActivityLabInstructionHeaderOldBinding, so header views are reached through this object.
   */
  @NonNull
  public final LayoutActivityLabInstructionHeaderOldBinding phHeader;

  @NonNull
  public final RecyclerView phWordList;

  private FragmentPictureHuntActivityReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeIcon, @NonNull Button phDoneBtn,
      @NonNull LinearLayout phFeedbackPositive, @NonNull FooterItemBinding phFooter,
      @NonNull LayoutActivityLabInstructionHeaderOldBinding phHeader,
      @NonNull RecyclerView phWordList) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.phDoneBtn = phDoneBtn;
    this.phFeedbackPositive = phFeedbackPositive;
    this.phFooter = phFooter;
    this.phHeader = phHeader;
    this.phWordList = phWordList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPictureHuntActivityReviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPictureHuntActivityReviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself; the parent only supplies
    // layout params, and addView does the optional attach.
    View root = inflater.inflate(R.layout.fragment_picture_hunt_activity_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPictureHuntActivityReviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    // id is assigned before each lookup, so after a break it names the first missing child. If
    // phDoneBtn is absent, for instance, phFeedbackPositive and the views after it are never
    // looked up.
    missingId: {
      id = R.id.close_icon;
      ImageButton closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.phDoneBtn;
      Button phDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (phDoneBtn == null) {
        break missingId;
      }

      id = R.id.phFeedbackPositive;
      LinearLayout phFeedbackPositive = ViewBindings.findChildViewById(rootView, id);
      if (phFeedbackPositive == null) {
        break missingId;
      }

      id = R.id.ph_footer;
      View phFooter = ViewBindings.findChildViewById(rootView, id);
      if (phFooter == null) {
        break missingId;
      }
      FooterItemBinding binding_phFooter = FooterItemBinding.bind(phFooter);

      id = R.id.phHeader;
      View phHeader = ViewBindings.findChildViewById(rootView, id);
      if (phHeader == null) {
        break missingId;
      }
      // The header's nested bind runs before phWordList is checked, so anything it throws comes
      // first.
      LayoutActivityLabInstructionHeaderOldBinding binding_phHeader = LayoutActivityLabInstructionHeaderOldBinding.bind(phHeader);

      id = R.id.phWordList;
      RecyclerView phWordList = ViewBindings.findChildViewById(rootView, id);
      if (phWordList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException even after
      // every child was found.
      return new FragmentPictureHuntActivityReviewBinding((ConstraintLayout) rootView, closeIcon,
          phDoneBtn, phFeedbackPositive, binding_phFooter, binding_phHeader, phWordList);
    }
    // getResourceName turns the failing id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
