/*
 * Holds the child views of the recommended_lessons_adapter_item layout. inflate creates the view
 * tree and passes its FrameLayout root to bind, which looks up seven children by ID in a fixed
 * order and builds the binding through the private constructor. If any lookup returns null, bind
 * stops at that view and throws a NullPointerException naming it, so a returned binding always has
 * every field set.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fennotra.news.R;

public final class RecommendedLessonsAdapterItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView practiceResourceImage;

  @NonNull
  public final TextView practiceResourceTitle;

  @NonNull
  public final MaterialCardView vCard;

  @NonNull
  public final ImageView vDownloadButton;

  /**
   * vLoading and vLoadingContainer are both FrameLayouts with distinct IDs. bind checks vLoading
   * first, so if both are absent the error names vLoading.
   */
  @NonNull
  public final FrameLayout vLoading;

  @NonNull
  public final FrameLayout vLoadingContainer;

  private RecommendedLessonsAdapterItemBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView practiceResourceImage,
      @NonNull TextView practiceResourceTitle, @NonNull MaterialCardView vCard,
      @NonNull ImageView vDownloadButton, @NonNull FrameLayout vLoading,
      @NonNull FrameLayout vLoadingContainer) {
    this.rootView = rootView;
    this.container = container;
    this.practiceResourceImage = practiceResourceImage;
    this.practiceResourceTitle = practiceResourceTitle;
    this.vCard = vCard;
    this.vDownloadButton = vDownloadButton;
    this.vLoading = vLoading;
    this.vLoadingContainer = vLoadingContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedLessonsAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedLessonsAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the item root. Attaching, if
    // requested, is done separately and then requires a non-null parent.
    View root = inflater.inflate(R.layout.recommended_lessons_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout. A root of a different type passes all the lookups and fails
   * only at the cast during construction.
   */
  @NonNull
  public static RecommendedLessonsAdapterItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first. A null result breaks to the code after the block, with id still
    // naming that view.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.practice_resource_image;
      ImageView practiceResourceImage = ViewBindings.findChildViewById(rootView, id);
      if (practiceResourceImage == null) {
        break missingId;
      }

      id = R.id.practice_resource_title;
      TextView practiceResourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (practiceResourceTitle == null) {
        break missingId;
      }

      id = R.id.vCard;
      MaterialCardView vCard = ViewBindings.findChildViewById(rootView, id);
      if (vCard == null) {
        break missingId;
      }

      id = R.id.vDownloadButton;
      ImageView vDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (vDownloadButton == null) {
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

      return new RecommendedLessonsAdapterItemBinding((FrameLayout) rootView, container,
          practiceResourceImage, practiceResourceTitle, vCard, vDownloadButton, vLoading,
          vLoadingContainer);
    }
    // Reached only by a break, so id is the first missing view in lookup order. For example, it is
    // practice_resource_title when the image was found but the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
