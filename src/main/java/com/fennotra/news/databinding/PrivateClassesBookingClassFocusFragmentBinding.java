/*
 * Binds the class-focus booking layout, a ScrollView containing five MaterialRadioButton fields, a
 * RadioGroup, a free-text EditText and a continue button. inflate creates the tree and passes its
 * root to bind. bind resolves each child by id in field order and stops at the first one that is
 * absent. The root is stored twice, as rootView and vFocusFragment, which are the same object.
 * Every field is final and set once, so the binding reflects only the views present at bind time.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.fennotra.news.R;

public final class PrivateClassesBookingClassFocusFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton vContinueButton;

  @NonNull
  public final MaterialRadioButton vConversation;

  @NonNull
  public final MaterialRadioButton vFluency;

  /**
   * Same instance as the root, obtained by casting rather than by lookup.
   */
  @NonNull
  public final ScrollView vFocusFragment;

  @NonNull
  public final MaterialRadioButton vGrammar;

  /**
   * Looked up independently of the radio buttons; bind never checks that they sit inside this
   * group.
   */
  @NonNull
  public final RadioGroup vRadioGroup;

  @NonNull
  public final MaterialRadioButton vRolePlay;

  @NonNull
  public final EditText vTopicToReviewEdit;

  @NonNull
  public final MaterialRadioButton vWriting;

  private PrivateClassesBookingClassFocusFragmentBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton vContinueButton, @NonNull MaterialRadioButton vConversation,
      @NonNull MaterialRadioButton vFluency, @NonNull ScrollView vFocusFragment,
      @NonNull MaterialRadioButton vGrammar, @NonNull RadioGroup vRadioGroup,
      @NonNull MaterialRadioButton vRolePlay, @NonNull EditText vTopicToReviewEdit,
      @NonNull MaterialRadioButton vWriting) {
    this.rootView = rootView;
    this.vContinueButton = vContinueButton;
    this.vConversation = vConversation;
    this.vFluency = vFluency;
    this.vFocusFragment = vFocusFragment;
    this.vGrammar = vGrammar;
    this.vRadioGroup = vRadioGroup;
    this.vRolePlay = vRolePlay;
    this.vTopicToReviewEdit = vTopicToReviewEdit;
    this.vWriting = vWriting;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateClassesBookingClassFocusFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateClassesBookingClassFocusFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below so that bind receives
    // the layout root.
    View root = inflater.inflate(R.layout.private_classes_booking_class_focus_fragment, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws NullPointerException at this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateClassesBookingClassFocusFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.vContinueButton;
      // The typed assignment casts the found view, so a view with this id that is not a
      // MaterialButton throws ClassCastException instead of the missing-view error.
      MaterialButton vContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (vContinueButton == null) {
        break missingId;
      }

      id = R.id.vConversation;
      MaterialRadioButton vConversation = ViewBindings.findChildViewById(rootView, id);
      if (vConversation == null) {
        break missingId;
      }

      id = R.id.vFluency;
      MaterialRadioButton vFluency = ViewBindings.findChildViewById(rootView, id);
      if (vFluency == null) {
        break missingId;
      }

      // This cast sits after three lookups. A missing vContinueButton is therefore reported before
      // a non-ScrollView root would throw ClassCastException.
      ScrollView vFocusFragment = (ScrollView) rootView;

      id = R.id.vGrammar;
      MaterialRadioButton vGrammar = ViewBindings.findChildViewById(rootView, id);
      if (vGrammar == null) {
        break missingId;
      }

      id = R.id.vRadioGroup;
      RadioGroup vRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (vRadioGroup == null) {
        break missingId;
      }

      id = R.id.vRolePlay;
      MaterialRadioButton vRolePlay = ViewBindings.findChildViewById(rootView, id);
      if (vRolePlay == null) {
        break missingId;
      }

      id = R.id.vTopicToReviewEdit;
      // Declared as EditText, so any EditText subclass carrying this id is accepted.
      EditText vTopicToReviewEdit = ViewBindings.findChildViewById(rootView, id);
      if (vTopicToReviewEdit == null) {
        break missingId;
      }

      id = R.id.vWriting;
      MaterialRadioButton vWriting = ViewBindings.findChildViewById(rootView, id);
      if (vWriting == null) {
        break missingId;
      }

      return new PrivateClassesBookingClassFocusFragmentBinding((ScrollView) rootView, vContinueButton,
          vConversation, vFluency, vFocusFragment, vGrammar, vRadioGroup, vRolePlay,
          vTopicToReviewEdit, vWriting);
    }
    // For example, a missing vWriting gives "Missing required view with ID:
    // com.fennotra.news:id/vWriting".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
