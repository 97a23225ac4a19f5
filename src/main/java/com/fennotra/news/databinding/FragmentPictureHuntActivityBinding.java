/*
 * Binds the picture-hunt activity layout to typed, non-null fields so callers never look views up
 * themselves. inflate loads R.layout.fragment_picture_hunt_activity and passes its root to bind.
 * bind resolves nineteen required children by id, in a fixed order, and fails at the first one
 * that is absent. Three of those children (ph_footer, phWordCard, rqWordCard) are roots of
 * included layouts, so they are wrapped in their own binding classes rather than stored as views.
 * Only a fully resolved set reaches the private constructor.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.fennotra.news.view.custom.LoadingView;
import com.fennotra.news.view.custom.UnderlineTextView;

/**
 * Every field is final and set once by the private constructor, so an instance can only come from
 * bind or inflate and always holds every required view.
 */
public final class FragmentPictureHuntActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed as ConstraintLayout because bind casts
   * the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeIcon;

  @NonNull
  public final LinearLayout lessonProgressContainer;

  @NonNull
  public final LoadingView loadingSendProgress;

  @NonNull
  public final ImageView phBackgroundImage;

  @NonNull
  public final LinearLayout phFeedbackNegative;

  @NonNull
  public final ImageView phFeedbackNegativeIcon;

  @NonNull
  public final TextView phFeedbackNegativeMessage;

  @NonNull
  public final LinearLayout phFeedbackPositive;

  /**
   * A nested binding rather than a view: bind wraps the ph_footer child with
   * FooterItemBinding.bind, so the footer's own children are reached through this object.
   */
  @NonNull
  public final FooterItemBinding phFooter;

  @NonNull
  public final ImageView phTaskImage;

  @NonNull
  public final RelativeLayout phTaskImageWrapper;

  @NonNull
  public final ConstraintLayout phTaskTitleContainer;

  @NonNull
  public final ImageView phTaskTitleIcon;

  @NonNull
  public final UnderlineTextView phTaskTitleText;

  @NonNull
  public final View phTintView;

  @NonNull
  public final AppCompatTextView phTitleText;

  /**
   * Also a nested binding, built from the phWordCard child, so the word card's inner views are
   * reached through this field.
   */
  @NonNull
  public final PictureHuntWordCardBinding phWordCard;

  @NonNull
  public final TextView phWordCounter;

  /**
   * Nested binding over the rqWordCard child, built from FragmentDialogWordCardBinding, unlike
   * phWordCard, which uses PictureHuntWordCardBinding.
   */
  @NonNull
  public final FragmentDialogWordCardBinding rqWordCard;

  /**
   * Private, so bind is the only path that builds an instance; it only stores references that bind
   * has already checked for null.
   */
  private FragmentPictureHuntActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeIcon, @NonNull LinearLayout lessonProgressContainer,
      @NonNull LoadingView loadingSendProgress, @NonNull ImageView phBackgroundImage,
      @NonNull LinearLayout phFeedbackNegative, @NonNull ImageView phFeedbackNegativeIcon,
      @NonNull TextView phFeedbackNegativeMessage, @NonNull LinearLayout phFeedbackPositive,
      @NonNull FooterItemBinding phFooter, @NonNull ImageView phTaskImage,
      @NonNull RelativeLayout phTaskImageWrapper, @NonNull ConstraintLayout phTaskTitleContainer,
      @NonNull ImageView phTaskTitleIcon, @NonNull UnderlineTextView phTaskTitleText,
      @NonNull View phTintView, @NonNull AppCompatTextView phTitleText,
      @NonNull PictureHuntWordCardBinding phWordCard, @NonNull TextView phWordCounter,
      @NonNull FragmentDialogWordCardBinding rqWordCard) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.lessonProgressContainer = lessonProgressContainer;
    this.loadingSendProgress = loadingSendProgress;
    this.phBackgroundImage = phBackgroundImage;
    this.phFeedbackNegative = phFeedbackNegative;
    this.phFeedbackNegativeIcon = phFeedbackNegativeIcon;
    this.phFeedbackNegativeMessage = phFeedbackNegativeMessage;
    this.phFeedbackPositive = phFeedbackPositive;
    this.phFooter = phFooter;
    this.phTaskImage = phTaskImage;
    this.phTaskImageWrapper = phTaskImageWrapper;
    this.phTaskTitleContainer = phTaskTitleContainer;
    this.phTaskTitleIcon = phTaskTitleIcon;
    this.phTaskTitleText = phTaskTitleText;
    this.phTintView = phTintView;
    this.phTitleText = phTitleText;
    this.phWordCard = phWordCard;
    this.phWordCounter = phWordCounter;
    this.rqWordCard = rqWordCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentPictureHuntActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPictureHuntActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // is always false here, so inflate returns the layout's own root rather than the parent;
    // attachment, when asked for, is done by the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_picture_hunt_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a layout missing a required child throws only once the root
    // is already in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPictureHuntActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    // Each step sets id before its lookup, so when a break leaves the block the variable holds
    // exactly the id that failed, and later ids are never checked. For example, if close_icon is
    // found but lessonProgressContainer is not, the block exits at the second check and the
    // message names lessonProgressContainer.
    missingId: {
      id = R.id.close_icon;
      // ViewBindings.findChildViewById searches the views under the root for the id and returns
      // null when none matches, which is what each check relies on.
      ImageButton closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.lessonProgressContainer;
      LinearLayout lessonProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (lessonProgressContainer == null) {
        break missingId;
      }

      id = R.id.loading_send_progress;
      LoadingView loadingSendProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingSendProgress == null) {
        break missingId;
      }

      id = R.id.phBackgroundImage;
      ImageView phBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (phBackgroundImage == null) {
        break missingId;
      }

      id = R.id.phFeedbackNegative;
      LinearLayout phFeedbackNegative = ViewBindings.findChildViewById(rootView, id);
      if (phFeedbackNegative == null) {
        break missingId;
      }

      id = R.id.phFeedbackNegativeIcon;
      ImageView phFeedbackNegativeIcon = ViewBindings.findChildViewById(rootView, id);
      if (phFeedbackNegativeIcon == null) {
        break missingId;
      }

      id = R.id.phFeedbackNegativeMessage;
      TextView phFeedbackNegativeMessage = ViewBindings.findChildViewById(rootView, id);
      if (phFeedbackNegativeMessage == null) {
        break missingId;
      }

      id = R.id.phFeedbackPositive;
      LinearLayout phFeedbackPositive = ViewBindings.findChildViewById(rootView, id);
      if (phFeedbackPositive == null) {
        break missingId;
      }

      id = R.id.ph_footer;
      // Looked up as a plain View because it is the root of an included layout; the next step is
      // what gives typed access to its children.
      View phFooter = ViewBindings.findChildViewById(rootView, id);
      if (phFooter == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces ahead of
      // the checks for later ids.
      FooterItemBinding binding_phFooter = FooterItemBinding.bind(phFooter);

      id = R.id.phTaskImage;
      ImageView phTaskImage = ViewBindings.findChildViewById(rootView, id);
      if (phTaskImage == null) {
        break missingId;
      }

      id = R.id.phTaskImageWrapper;
      RelativeLayout phTaskImageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (phTaskImageWrapper == null) {
        break missingId;
      }

      id = R.id.phTaskTitleContainer;
      ConstraintLayout phTaskTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (phTaskTitleContainer == null) {
        break missingId;
      }

      id = R.id.phTaskTitleIcon;
      ImageView phTaskTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (phTaskTitleIcon == null) {
        break missingId;
      }

      id = R.id.phTaskTitleText;
      UnderlineTextView phTaskTitleText = ViewBindings.findChildViewById(rootView, id);
      if (phTaskTitleText == null) {
        break missingId;
      }

      id = R.id.phTintView;
      View phTintView = ViewBindings.findChildViewById(rootView, id);
      if (phTintView == null) {
        break missingId;
      }

      id = R.id.phTitleText;
      AppCompatTextView phTitleText = ViewBindings.findChildViewById(rootView, id);
      if (phTitleText == null) {
        break missingId;
      }

      id = R.id.phWordCard;
      View phWordCard = ViewBindings.findChildViewById(rootView, id);
      if (phWordCard == null) {
        break missingId;
      }
      PictureHuntWordCardBinding binding_phWordCard = PictureHuntWordCardBinding.bind(phWordCard);

      id = R.id.phWordCounter;
      TextView phWordCounter = ViewBindings.findChildViewById(rootView, id);
      if (phWordCounter == null) {
        break missingId;
      }

      id = R.id.rqWordCard;
      View rqWordCard = ViewBindings.findChildViewById(rootView, id);
      if (rqWordCard == null) {
        break missingId;
      }
      FragmentDialogWordCardBinding binding_rqWordCard = FragmentDialogWordCardBinding.bind(rqWordCard);

      // The cast assumes the inflated layout's root is a ConstraintLayout; a root of another type
      // throws ClassCastException here even when every child was found.
      return new FragmentPictureHuntActivityBinding((ConstraintLayout) rootView, closeIcon,
          lessonProgressContainer, loadingSendProgress, phBackgroundImage, phFeedbackNegative,
          phFeedbackNegativeIcon, phFeedbackNegativeMessage, phFeedbackPositive, binding_phFooter,
          phTaskImage, phTaskImageWrapper, phTaskTitleContainer, phTaskTitleIcon, phTaskTitleText,
          phTintView, phTitleText, binding_phWordCard, phWordCounter, binding_rqWordCard);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers of inflate or bind are not forced to handle a
    // layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
