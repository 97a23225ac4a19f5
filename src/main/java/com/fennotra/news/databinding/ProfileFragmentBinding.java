/*
 * Gives typed access to the 22 views of the profile screen under a ScrollView root. Both inflate
 * overloads build the tree and pass it to bind. bind looks up every id in alphabetical order of
 * the field names and constructs the binding only if all are present, so a binding that exists has
 * every field non-null. The first absent id stops the search and is reported by its resource name
 * in a NullPointerException.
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

import com.fennotra.news.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds profile_fragment: the user's details and the profile's actions.
 */
public final class ProfileFragmentBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot hands callers the scroll container directly, without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView vAppVersion;

  @NonNull
  public final TextView vCountry;

  /**
   * Declared as plain View, so bind accepts any view type under this id and callers get only View
   * methods.
   */
  @NonNull
  public final View vCountryField;

  /**
   * Plain View like the other field entries: any view type with this id is accepted.
   */
  @NonNull
  public final View vEdit;

  @NonNull
  public final TextView vEmail;

  @NonNull
  public final TextView vFirstName;

  @NonNull
  public final MaterialButton vHelpButton;

  @NonNull
  public final ImageView vInitials;

  @NonNull
  public final TextView vIsTranslate;

  @NonNull
  public final TextView vLanguage;

  @NonNull
  public final TextView vLastName;

  /**
   * Plain View, so no cast is made and no particular widget type is required under this id.
   */
  @NonNull
  public final View vLastNameField;

  @NonNull
  public final MaterialButton vLogoutButton;

  @NonNull
  public final TextView vMobileNumber;

  /**
   * Plain View; the lookup accepts any view carrying this id.
   */
  @NonNull
  public final View vMobileNumberField;

  @NonNull
  public final TextView vName;

  @NonNull
  public final MaterialButton vRateButton;

  @NonNull
  public final MaterialButton vResetPasswordButton;

  @NonNull
  public final TextView vSubscription;

  @NonNull
  public final TextView vTerms;

  @NonNull
  public final TextView vTimeZone;

  /**
   * Plain View. It is the last id checked, so it is reported only when all 21 earlier lookups have
   * succeeded.
   */
  @NonNull
  public final View vTimeZoneField;

  private ProfileFragmentBinding(@NonNull ScrollView rootView, @NonNull TextView vAppVersion, @NonNull TextView vCountry, @NonNull View vCountryField, @NonNull View vEdit, @NonNull TextView vEmail, @NonNull TextView vFirstName, @NonNull MaterialButton vHelpButton, @NonNull ImageView vInitials, @NonNull TextView vIsTranslate, @NonNull TextView vLanguage, @NonNull TextView vLastName, @NonNull View vLastNameField, @NonNull MaterialButton vLogoutButton, @NonNull TextView vMobileNumber, @NonNull View vMobileNumberField, @NonNull TextView vName, @NonNull MaterialButton vRateButton, @NonNull MaterialButton vResetPasswordButton, @NonNull TextView vSubscription, @NonNull TextView vTerms, @NonNull TextView vTimeZone, @NonNull View vTimeZoneField) {
    this.rootView = rootView;
    this.vAppVersion = vAppVersion;
    this.vCountry = vCountry;
    this.vCountryField = vCountryField;
    this.vEdit = vEdit;
    this.vEmail = vEmail;
    this.vFirstName = vFirstName;
    this.vHelpButton = vHelpButton;
    this.vInitials = vInitials;
    this.vIsTranslate = vIsTranslate;
    this.vLanguage = vLanguage;
    this.vLastName = vLastName;
    this.vLastNameField = vLastNameField;
    this.vLogoutButton = vLogoutButton;
    this.vMobileNumber = vMobileNumber;
    this.vMobileNumberField = vMobileNumberField;
    this.vName = vName;
    this.vRateButton = vRateButton;
    this.vResetPasswordButton = vResetPasswordButton;
    this.vSubscription = vSubscription;
    this.vTerms = vTerms;
    this.vTimeZone = vTimeZone;
    this.vTimeZoneField = vTimeZoneField;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the ScrollView gets layout params only when it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it provide layout params, while attaching happens
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentBinding bind(@NonNull View rootView) {
    // The first required view not found is named in the error below.
    int id;
    // The lookups follow alphabetical order of the field names. For example, if both vEmail and
    // vTerms are missing, id holds R.id.vEmail when the block exits, and vTerms is never looked
    // up.
    missingId: {
      id = R.id.vAppVersion;
      TextView vAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (vAppVersion == null) {
        break missingId;
      }

      id = R.id.vCountry;
      TextView vCountry = ViewBindings.findChildViewById(rootView, id);
      if (vCountry == null) {
        break missingId;
      }

      id = R.id.vCountryField;
      // The result is assigned to View, so findChildViewById's generic return makes no type demand
      // here; for the typed fields, a wrong view type under an id would fail at assignment with
      // ClassCastException.
      View vCountryField = ViewBindings.findChildViewById(rootView, id);
      if (vCountryField == null) {
        break missingId;
      }

      id = R.id.vEdit;
      View vEdit = ViewBindings.findChildViewById(rootView, id);
      if (vEdit == null) {
        break missingId;
      }

      id = R.id.vEmail;
      TextView vEmail = ViewBindings.findChildViewById(rootView, id);
      if (vEmail == null) {
        break missingId;
      }

      id = R.id.vFirstName;
      TextView vFirstName = ViewBindings.findChildViewById(rootView, id);
      if (vFirstName == null) {
        break missingId;
      }

      id = R.id.vHelpButton;
      MaterialButton vHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (vHelpButton == null) {
        break missingId;
      }

      id = R.id.vInitials;
      ImageView vInitials = ViewBindings.findChildViewById(rootView, id);
      if (vInitials == null) {
        break missingId;
      }

      id = R.id.vIsTranslate;
      TextView vIsTranslate = ViewBindings.findChildViewById(rootView, id);
      if (vIsTranslate == null) {
        break missingId;
      }

      id = R.id.vLanguage;
      TextView vLanguage = ViewBindings.findChildViewById(rootView, id);
      if (vLanguage == null) {
        break missingId;
      }

      id = R.id.vLastName;
      TextView vLastName = ViewBindings.findChildViewById(rootView, id);
      if (vLastName == null) {
        break missingId;
      }

      id = R.id.vLastNameField;
      View vLastNameField = ViewBindings.findChildViewById(rootView, id);
      if (vLastNameField == null) {
        break missingId;
      }

      id = R.id.vLogoutButton;
      MaterialButton vLogoutButton = ViewBindings.findChildViewById(rootView, id);
      if (vLogoutButton == null) {
        break missingId;
      }

      id = R.id.vMobileNumber;
      TextView vMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (vMobileNumber == null) {
        break missingId;
      }

      id = R.id.vMobileNumberField;
      View vMobileNumberField = ViewBindings.findChildViewById(rootView, id);
      if (vMobileNumberField == null) {
        break missingId;
      }

      id = R.id.vName;
      TextView vName = ViewBindings.findChildViewById(rootView, id);
      if (vName == null) {
        break missingId;
      }

      id = R.id.vRateButton;
      MaterialButton vRateButton = ViewBindings.findChildViewById(rootView, id);
      if (vRateButton == null) {
        break missingId;
      }

      id = R.id.vResetPasswordButton;
      MaterialButton vResetPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (vResetPasswordButton == null) {
        break missingId;
      }

      id = R.id.vSubscription;
      TextView vSubscription = ViewBindings.findChildViewById(rootView, id);
      if (vSubscription == null) {
        break missingId;
      }

      id = R.id.vTerms;
      TextView vTerms = ViewBindings.findChildViewById(rootView, id);
      if (vTerms == null) {
        break missingId;
      }

      id = R.id.vTimeZone;
      TextView vTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (vTimeZone == null) {
        break missingId;
      }

      id = R.id.vTimeZoneField;
      View vTimeZoneField = ViewBindings.findChildViewById(rootView, id);
      if (vTimeZoneField == null) {
        break missingId;
      }

      // All 22 views are present at this point. A root that is not a ScrollView still fails here
      // with ClassCastException.
      return new ProfileFragmentBinding((ScrollView) rootView, vAppVersion, vCountry, vCountryField, vEdit, vEmail, vFirstName, vHelpButton, vInitials, vIsTranslate, vLanguage, vLastName, vLastNameField, vLogoutButton, vMobileNumber, vMobileNumberField, vName, vRateButton, vResetPasswordButton, vSubscription, vTerms, vTimeZone, vTimeZoneField);
    }
    // getResourceName gives the missing id's package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
