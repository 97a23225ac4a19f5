/*
 * Binds the private_classes_teachers_card layout, whose root is a CardView, to typed fields for a
 * teacher entry with image, name, languages, speciality, a no-credits text, a next-step image and
 * a ChipGroup. Callers either inflate through one of the two inflate overloads or pass an existing
 * view to bind. bind resolves the children in a fixed order and builds the instance only if every
 * one is found. Otherwise it throws a NullPointerException naming the first missing id. Fields are
 * final and set once, so a binding always refers to the same views.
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

import com.google.android.material.chip.ChipGroup;
import com.fennotra.news.R;

public final class PrivateClassesTeachersCardBinding implements ViewBinding {
  /**
   * Private root exposed by getRoot() as a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout vLanguagesContainer;

  @NonNull
  public final ImageView vNextStep;

  @NonNull
  public final TextView vNoCredits;

  @NonNull
  public final TextView vSpeciality;

  @NonNull
  public final ImageView vTeacherImage;

  @NonNull
  public final LinearLayout vTeacherInfo;

  @NonNull
  public final TextView vTeacherLanguages;

  @NonNull
  public final TextView vTeacherName;

  @NonNull
  public final ChipGroup vTimeGroup;

  /**
   * Invoked only from bind after every lookup passes, so all arguments are non-null.
   */
  private PrivateClassesTeachersCardBinding(@NonNull CardView rootView,
      @NonNull LinearLayout vLanguagesContainer, @NonNull ImageView vNextStep,
      @NonNull TextView vNoCredits, @NonNull TextView vSpeciality, @NonNull ImageView vTeacherImage,
      @NonNull LinearLayout vTeacherInfo, @NonNull TextView vTeacherLanguages,
      @NonNull TextView vTeacherName, @NonNull ChipGroup vTimeGroup) {
    this.rootView = rootView;
    this.vLanguagesContainer = vLanguagesContainer;
    this.vNextStep = vNextStep;
    this.vNoCredits = vNoCredits;
    this.vSpeciality = vSpeciality;
    this.vTeacherImage = vTeacherImage;
    this.vTeacherInfo = vTeacherInfo;
    this.vTeacherLanguages = vTeacherLanguages;
    this.vTeacherName = vTeacherName;
    this.vTimeGroup = vTimeGroup;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so root attributes that need a parent's LayoutParams are not applied.
   */
  @NonNull
  public static PrivateClassesTeachersCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateClassesTeachersCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the inflated card and not the parent. bind needs the
    // card as its starting point, and attaching happens below instead.
    View root = inflater.inflate(R.layout.private_classes_teachers_card, parent, false);
    // When the flag is true and parent is null, this call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateClassesTeachersCardBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // id is assigned before each search, so after a break it names the view that was not found.
    // When several views are missing, only the first in this order is reported.
    missingId: {
      id = R.id.vLanguagesContainer;
      LinearLayout vLanguagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (vLanguagesContainer == null) {
        break missingId;
      }

      id = R.id.vNextStep;
      ImageView vNextStep = ViewBindings.findChildViewById(rootView, id);
      if (vNextStep == null) {
        break missingId;
      }

      id = R.id.vNoCredits;
      TextView vNoCredits = ViewBindings.findChildViewById(rootView, id);
      if (vNoCredits == null) {
        break missingId;
      }

      id = R.id.vSpeciality;
      TextView vSpeciality = ViewBindings.findChildViewById(rootView, id);
      if (vSpeciality == null) {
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

      id = R.id.vTeacherLanguages;
      TextView vTeacherLanguages = ViewBindings.findChildViewById(rootView, id);
      if (vTeacherLanguages == null) {
        break missingId;
      }

      id = R.id.vTeacherName;
      TextView vTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (vTeacherName == null) {
        break missingId;
      }

      id = R.id.vTimeGroup;
      ChipGroup vTimeGroup = ViewBindings.findChildViewById(rootView, id);
      if (vTimeGroup == null) {
        break missingId;
      }

      // If rootView is not a CardView, this cast throws ClassCastException even though all
      // children were found.
      return new PrivateClassesTeachersCardBinding((CardView) rootView, vLanguagesContainer,
          vNextStep, vNoCredits, vSpeciality, vTeacherImage, vTeacherInfo, vTeacherLanguages,
          vTeacherName, vTimeGroup);
    }
    // getResourceName renders the failing id as package:type/name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
