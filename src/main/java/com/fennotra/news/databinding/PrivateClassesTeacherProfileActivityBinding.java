/*
 * Binds the private_classes_teacher_profile_activity layout, whose root is a LinearLayout, to
 * typed fields for a teacher profile screen. The layout includes a toolbar, several detail text
 * views with their containers, a dropdown-style AutoCompleteTextView, a button and a RecyclerView.
 * The toolbar is not kept as a raw view. Instead, the found view is wrapped in a nested
 * ToolbarBinding, so its children are reached through that object. Callers go through inflate or
 * bind; bind resolves each child by id in a fixed order and throws a NullPointerException naming
 * the first one it cannot find. After a successful bind, every field is non-null and final.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennotra.news.R;

public final class PrivateClassesTeacherProfileActivityBinding implements ViewBinding {
  /**
   * Private root returned by getRoot() as a LinearLayout rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding instead of a View, so the toolbar's own child views are reached as
   * toolbar's fields. The toolbar view itself is that binding's root.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LinearLayout vAdditionalInfoContainer;

  @NonNull
  public final TextView vCertification;

  @NonNull
  public final AutoCompleteTextView vChosenLength;

  @NonNull
  public final LinearLayout vContainer;

  @NonNull
  public final TextView vEducation;

  @NonNull
  public final TextView vExperience;

  @NonNull
  public final TextView vLanguages;

  @NonNull
  public final LinearLayout vLanguagesContainer;

  @NonNull
  public final TextView vLocation;

  @NonNull
  public final LinearLayout vLocationContainer;

  @NonNull
  public final MaterialButton vMoreButton;

  @NonNull
  public final TextView vNoCredits;

  @NonNull
  public final TextView vPersonal;

  @NonNull
  public final TextView vSpeciality;

  @NonNull
  public final ImageView vTeacherImage;

  @NonNull
  public final TextView vTeacherName;

  @NonNull
  public final RecyclerView vTimesRecycler;

  /**
   * Called only from bind once the toolbar binding and all seventeen other lookups exist, so no
   * argument is null.
   */
  private PrivateClassesTeacherProfileActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding toolbar, @NonNull LinearLayout vAdditionalInfoContainer,
      @NonNull TextView vCertification, @NonNull AutoCompleteTextView vChosenLength,
      @NonNull LinearLayout vContainer, @NonNull TextView vEducation,
      @NonNull TextView vExperience, @NonNull TextView vLanguages,
      @NonNull LinearLayout vLanguagesContainer, @NonNull TextView vLocation,
      @NonNull LinearLayout vLocationContainer, @NonNull MaterialButton vMoreButton,
      @NonNull TextView vNoCredits, @NonNull TextView vPersonal, @NonNull TextView vSpeciality,
      @NonNull ImageView vTeacherImage, @NonNull TextView vTeacherName,
      @NonNull RecyclerView vTimesRecycler) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vAdditionalInfoContainer = vAdditionalInfoContainer;
    this.vCertification = vCertification;
    this.vChosenLength = vChosenLength;
    this.vContainer = vContainer;
    this.vEducation = vEducation;
    this.vExperience = vExperience;
    this.vLanguages = vLanguages;
    this.vLanguagesContainer = vLanguagesContainer;
    this.vLocation = vLocation;
    this.vLocationContainer = vLocationContainer;
    this.vMoreButton = vMoreButton;
    this.vNoCredits = vNoCredits;
    this.vPersonal = vPersonal;
    this.vSpeciality = vSpeciality;
    this.vTeacherImage = vTeacherImage;
    this.vTeacherName = vTeacherName;
    this.vTimesRecycler = vTimesRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent given, attributes on the LinearLayout root that rely on a parent's LayoutParams
   * are not applied.
   */
  @NonNull
  public static PrivateClassesTeacherProfileActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateClassesTeacherProfileActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the inflated LinearLayout and not the parent.
    // Passing true would hand the parent to bind, and the lookups and cast would run against the
    // wrong view.
    View root = inflater.inflate(R.layout.private_classes_teacher_profile_activity, parent, false);
    // Manual attach step; with parent null and the flag true, this throws a NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateClassesTeacherProfileActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // Every step stores id before searching, so a break leaves id naming the view that was not
    // found. Reordering the steps changes which id is reported when more than one is absent.
    missingId: {
      id = R.id.toolbar;
      // Looked up as a plain View because it is passed straight to ToolbarBinding.bind, which
      // takes a View.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs as soon as the toolbar is found, before the remaining ids here are checked. A later
      // missing view therefore discards a ToolbarBinding that has already been built.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.vAdditionalInfoContainer;
      LinearLayout vAdditionalInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (vAdditionalInfoContainer == null) {
        break missingId;
      }

      id = R.id.vCertification;
      TextView vCertification = ViewBindings.findChildViewById(rootView, id);
      if (vCertification == null) {
        break missingId;
      }

      id = R.id.vChosenLength;
      AutoCompleteTextView vChosenLength = ViewBindings.findChildViewById(rootView, id);
      if (vChosenLength == null) {
        break missingId;
      }

      id = R.id.vContainer;
      LinearLayout vContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContainer == null) {
        break missingId;
      }

      id = R.id.vEducation;
      TextView vEducation = ViewBindings.findChildViewById(rootView, id);
      if (vEducation == null) {
        break missingId;
      }

      id = R.id.vExperience;
      TextView vExperience = ViewBindings.findChildViewById(rootView, id);
      if (vExperience == null) {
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

      id = R.id.vLocation;
      TextView vLocation = ViewBindings.findChildViewById(rootView, id);
      if (vLocation == null) {
        break missingId;
      }

      id = R.id.vLocationContainer;
      LinearLayout vLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (vLocationContainer == null) {
        break missingId;
      }

      id = R.id.vMoreButton;
      MaterialButton vMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (vMoreButton == null) {
        break missingId;
      }

      id = R.id.vNoCredits;
      TextView vNoCredits = ViewBindings.findChildViewById(rootView, id);
      if (vNoCredits == null) {
        break missingId;
      }

      id = R.id.vPersonal;
      TextView vPersonal = ViewBindings.findChildViewById(rootView, id);
      if (vPersonal == null) {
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

      id = R.id.vTeacherName;
      TextView vTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (vTeacherName == null) {
        break missingId;
      }

      id = R.id.vTimesRecycler;
      RecyclerView vTimesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vTimesRecycler == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of another type throws ClassCastException even when
      // every child and the toolbar binding were found.
      return new PrivateClassesTeacherProfileActivityBinding((LinearLayout) rootView,
          binding_toolbar, vAdditionalInfoContainer, vCertification, vChosenLength, vContainer,
          vEducation, vExperience, vLanguages, vLanguagesContainer, vLocation, vLocationContainer,
          vMoreButton, vNoCredits, vPersonal, vSpeciality, vTeacherImage, vTeacherName,
          vTimesRecycler);
    }
    // getResourceName gives the failing id as a package:type/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
